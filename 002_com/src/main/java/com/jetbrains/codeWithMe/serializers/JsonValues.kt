/*
 * Defines small serializable models. Payload, EntryMessage, PayloadMessage and RecordMessage wrap
 * a raw JsonElement and go through JsonValueSerializer, so their JSON passes in and out unchanged.
 * Endpoint, Participant, AMessage and Settings use generated serializers. Because Settings has a
 * default, JSON without a values field decodes to an empty map.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

// Values whose inner fields the code doesn't name: each keeps its JSON as it came.

@Serializable(with = PayloadSerializer::class)
data class Payload(val json: JsonElement)

@Serializable(with = EntryMessageSerializer::class)
data class EntryMessage(val json: JsonElement)

@Serializable(with = PayloadMessageSerializer::class)
data class PayloadMessage(val json: JsonElement)

@Serializable(with = RecordMessageSerializer::class)
data class RecordMessage(val json: JsonElement)

@Serializable
data class Endpoint(val url: String)

@Serializable
data class Participant(val id: String)

@Serializable
data class AMessage(val text: String)

@Serializable
data class Settings(val values: Map<String, String> = emptyMap())

/** Writes a wrapped value as its JSON. */
open class JsonValueSerializer<T>(name: String, private val wrap: (JsonElement) -> T, private val unwrap: (T) -> JsonElement) : KSerializer<T> {
  /**
   * A class descriptor with no elements, carrying only the given name; the actual shape comes from
   * the JsonElement serializer used below.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(name)

  /**
   * Encoding goes through JsonElement.serializer(), which accepts only a JSON encoder or decoder,
   * so these wrappers fail with other formats.
   */
  override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(JsonElement.serializer(), unwrap(value))

  override fun deserialize(decoder: Decoder): T = wrap(decoder.decodeSerializableValue(JsonElement.serializer()))
}

/**
 * Each object binds a wrapper's constructor and its json property. For example,
 * Payload(JsonPrimitive(1)) is written as 1, and reading 1 gives back an equal Payload.
 */
object PayloadSerializer : JsonValueSerializer<Payload>("Payload", ::Payload, Payload::json)
object EntryMessageSerializer : JsonValueSerializer<EntryMessage>("EntryMessage", ::EntryMessage, EntryMessage::json)
object PayloadMessageSerializer : JsonValueSerializer<PayloadMessage>("PayloadMessage", ::PayloadMessage, PayloadMessage::json)
object RecordMessageSerializer : JsonValueSerializer<RecordMessage>("RecordMessage", ::RecordMessage, RecordMessage::json)

object SettingsSerializer {
  /**
   * Holds the generated serializer of ConnectionSettings, typed with a star projection, so callers
   * must cast before using it for a concrete value.
   */
  val backup: KSerializer<*> = ConnectionSettings.serializer()
}

@Serializable
object SerializerRegistry2 {
  /**
   * The generated serializer of this object is built on first access and then shared by every call
   * to lazySerializer.
   */
  private val cached = lazy { serializer() }

  fun lazySerializer(): Lazy<KSerializer<SerializerRegistry2>> = cached
}
