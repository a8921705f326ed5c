/*
 * Decides whether the running product holds an acceptable license key by asking a LicensingFacade
 * for a signed stamp per key and checking that stamp against several accepted formats. Most
 * methods and fields are reached through ArgPacker lookups driven by numeric seeds and are called
 * by reflection through invokeUnwrapped, so an exception from the called method surfaces
 * unwrapped. The init block builds a string table once, and decodeString decodes its entries
 * lazily into a cache used by the registry check. hasLicenseKey only asks whether some key has a
 * stamp, while isValidLicense also verifies the stamp's content.
 */
package com.intellij.cwm.connect

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certificates.CertPathVerifier as LicenseDataParser
import com.jetbrains.codeWithMe.certificates.LicenseKey as LicenseKeyData
import com.jetbrains.codeWithMe.model.ArgPacker
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

object LicenseChecker {
    // Encrypted string table, filled by the init block
    private val stringPool: Array<String?>
    // Decrypted strings, filled on first use by decodeString
    private val celCacheSlots: Array<String?>

    /**
     * Seven-entry key cycled by index % 7 in the init block and combined with that block's xorKey.
     */
    private val keyTable = intArrayOf(65, 95, 17, 74, 114, 8, 37)

    // Start offset for decodeString, selected by the first character of the encrypted string
    private val substitutionTable = intArrayOf(
        83, 63, 182, 46, 184, 70, 225, 49, 111, 131,
        120, 231, 170, 38, 241, 57, 106, 61, 226, 10,
        55, 42, 44, 93, 211, 161, 229, 31, 45, 91,
        209, 100, 81, 176, 123, 84, 126, 236, 195, 243,
        154, 74, 125, 155, 72, 89, 73, 43, 118, 158,
        245, 114, 7, 23, 146, 203, 134, 217, 60, 166,
        180, 129, 143, 67, 183, 56, 48, 102, 128, 206,
        144, 116, 2, 223, 54, 87, 193, 8, 137, 210,
        196, 130, 16, 169, 252, 228, 248, 117, 213, 50,
        119, 181, 30, 140, 59, 204, 218, 244, 85, 152,
        22, 15, 215, 94, 35, 9, 28, 205, 167, 68,
        82, 163, 191, 200, 172, 58, 251, 39, 219, 110,
        121, 33, 240, 139, 78, 17, 66, 77, 64, 18,
        34, 141, 201, 36, 11, 164, 192, 40, 96, 198,
        153, 27, 237, 13, 249, 90, 14, 79, 52, 233,
        37, 239, 253, 207, 178, 5, 238, 4, 235, 92,
        32, 250, 1, 6, 148, 147, 174, 247, 222, 160,
        26, 230, 197, 234, 255, 145, 133, 69, 173, 168,
        108, 135, 115, 101, 162, 76, 88, 62, 157, 25,
        80, 24, 71, 51, 41, 188, 99, 107, 224, 53,
        21, 19, 150, 179, 86, 246, 95, 156, 232, 97,
        208, 189, 47, 3, 65, 165, 190, 221, 138, 216,
        194, 254, 185, 202, 142, 187, 75, 122, 112, 186,
        212, 151, 124, 149, 127, 132, 113, 104, 242, 12,
        105, 175, 199, 109, 103, 171, 29, 136, 227, 220,
        0, 98, 177, 20, 159, 214
    )

    /**
     * Each data block is read as length-prefixed chunks: after a chunk, the character at the next
     * position gives the following chunk's length, and pos steps past it. Each chunk is XORed
     * character by character and interned into the next slot of strings.
     */
    init {
        // The nine slots must hold every chunk of both blocks, since count is never bounded.
        val strings = arrayOfNulls<String>(9)
        var count = 0
        var data = ""
        var dataLength = data.length
        var chunkLength = 24
        var pos = -1
        // xorKey also marks which block is being read, 66 for the first and 97 for the second, so
        // the loop switches blocks exactly once and then stops.
        var xorKey = 66
        while (true) {
            pos++
            val charArray = data.substring(pos, pos + chunkLength).toCharArray()
            for (index in charArray.indices) {
                // Example: at index 9 of a first-block chunk the key is 66 xor keyTable[2], that
                // is 66 xor 17 = 83.
                charArray[index] = (charArray[index].code xor (xorKey xor keyTable[index % 7])).toChar()
            }
            strings[count++] = String(charArray).intern()
            pos += chunkLength
            // A further chunk exists only while a length character lies inside the data; otherwise
            // the block is finished.
            if (pos < dataLength) {
                chunkLength = data[pos].code
            } else if (xorKey == 66) {
                // First block done, continue with the second one
                data = ""
                dataLength = data.length
                chunkLength = 11
                pos = -1
                xorKey = 97
            } else {
                break
            }
        }
        stringPool = strings
        // The cache has the same size as the pool so a slot index addresses both.
        celCacheSlots = arrayOfNulls(9)
    }

    val licenseKeys: List<String>
        get() = LicenseKeys.keyList()

    /**
     * The three arguments only make sense together: decodeString combines them into a slot and a
     * key, so the registry key name exists only at call time.
     */
    fun isRegistryFlagSet(): Boolean = Registry.`is`(decodeString(-1752799110 - -10770, 1752799110 - 28883, 134787205886514L.toInt()))

    /**
     * Returns true at the first key for which the facade yields a non-null stamp; an empty key
     * list or a missing facade gives false, and the stamp's content is not checked.
     */
    fun hasLicenseKey(): Boolean {
        val keySeed = 81788513844933L
        for (key in licenseKeys) {
            // The value read here is discarded; the read happens once per key before the facade is
            // fetched.
            ArgPacker.findField(8938239048459705494L, keySeed).get(null)
            val facade = invokeUnwrapped(ArgPacker.findMethod(8938358857039906261L, keySeed), null) as LicensingFacade?
            val signedKey = if (facade != null) {
                invokeUnwrapped(ArgPacker.findMethod(8938505213714648910L, keySeed), facade, key) as String?
            } else null
            if (signedKey != null) return true
        }
        return false
    }

    /**
     * Returns true for the first key whose stamp passes one of three prefix checks; any exception
     * inside a key's check counts as false for that key, so one broken key does not stop the
     * others.
     */
    fun isValidLicense(): Boolean {
        val keySeed = 42142724455262L
        // The derived keys are computed once, before the loop, and passed to reflected methods
        // that produce the prefix and root strings.
        val firstPrefixKey = keySeed xor 0x35a902d33a70L
        val secondPrefixKey = keySeed xor 0x36553e7b08fL
        // A 64-bit value is split into high (bits 32 and up), middle (bits 16 to 31) and low (bits
        // 0 to 15); for example 0x100020003 gives 1, 2 and 3.
        val secondPrefixHigh = (secondPrefixKey ushr 32).toInt()
        val secondPrefixMiddle = (secondPrefixKey shl 32 ushr 48).toInt()
        val secondPrefixLow = (secondPrefixKey shl 48 ushr 48).toInt()
        val firstRootKey = keySeed xor 0x6fbb787ecdf7L
        val secondRootKey = keySeed xor 0xe3c1ef90cfaL
        val secondRootHigh = (secondRootKey ushr 32).toInt()
        val secondRootMiddle = (secondRootKey shl 32 ushr 48).toInt()
        val secondRootLow = (secondRootKey shl 48 ushr 48).toInt()
        val validityKey = keySeed xor 0x128ad81a6a22L
        val thirdPrefixKey = keySeed xor 0x215758f48c70L
        for (k in licenseKeys) {
            ArgPacker.findField(-463750674170390259L, keySeed).get(null)
            val keyValid = runCatching {
                val licensingFacade = invokeUnwrapped(ArgPacker.findMethod(-463868342921723826L, keySeed), null) as LicensingFacade?
                    ?: return@runCatching false
                val sig = invokeUnwrapped(ArgPacker.findMethod(-463695849222911275L, keySeed), licensingFacade, k) as String?
                    ?: return@runCatching false

                val firstPrefix = invokeUnwrapped(ArgPacker.findMethod(-463619888914198106L, keySeed), null, firstPrefixKey) as String
                // First format: the text after the prefix is parsed as key data and checked
                // together with the key.
                if (sig.startsWith(firstPrefix)) {
                    ArgPacker.findField(-463750674170390259L, keySeed).get(null)
                    val prefix = invokeUnwrapped(ArgPacker.findMethod(-463619888914198106L, keySeed), null, firstPrefixKey) as String
                    val data = sig.substring(prefix.length)
                    // Any failure while parsing or checking counts as false instead of reaching
                    // the outer runCatching.
                    return@runCatching runCatching {
                        val keyData = LicenseKeyData(data)
                        !(invokeUnwrapped(ArgPacker.findMethod(-463580845601652881L, keySeed), keyData, k) as Boolean)
                    }.getOrElse { false }
                }

                // Second format: the text after the prefix is split into fields: major, timestamp,
                // minor, a value used to obtain the Signature, the object hash, the root CA hash
                // and then the intermediate CA hashes.
                val secondPrefix = invokeUnwrapped(ArgPacker.findMethod(-463462832343876703L, keySeed), null,
                    secondPrefixHigh, secondPrefixMiddle, secondPrefixLow.toShort()) as String
                if (sig.startsWith(secondPrefix)) {
                    ArgPacker.findField(-463750674170390259L, keySeed).get(null)
                    val prefix = invokeUnwrapped(ArgPacker.findMethod(-463462832343876703L, keySeed), null,
                        secondPrefixHigh, secondPrefixMiddle, secondPrefixLow.toShort()) as String
                    val data = sig.substring(prefix.length)
                    return@runCatching runCatching {
                        val parts = data.split("")
                        val decoder = invokeUnwrapped(ArgPacker.findMethod(-463412048483061184L, keySeed), null) as Base64.Decoder
                        val major = parts[0]
                        // A timestamp that is not a decimal number throws here and the key is
                        // rejected.
                        val timestamp = parts[1].toLong()
                        val minor = parts[2]
                        val hash = parts[3]
                        val objectHash = parts[4]
                        val objectHashBytes = decoder.decode(objectHash.toByteArray(StandardCharsets.UTF_8))
                        val rootCAHash = parts[5]
                        val rootCAHashBytes = decoder.decode(rootCAHash.toByteArray(StandardCharsets.UTF_8))

                        val intermediateCACertsHashes = ArrayList<ByteArray>()
                        // Every field from index 6 onward is an intermediate hash, and there may
                        // be none.
                        var i = 6
                        while (i < parts.size) {
                            intermediateCACertsHashes.add(decoder.decode(parts[i].toByteArray(
                                StandardCharsets.UTF_8)))
                            i++
                        }

                        val signature = invokeUnwrapped(ArgPacker.findMethod(-463355151752239196L, keySeed), null, hash) as Signature
                        ArgPacker.findField(-463750674170390259L, keySeed).get(null)

                        val firstRoot = invokeUnwrapped(ArgPacker.findMethod(-464426838563355480L, keySeed), null, firstRootKey) as String

                        val secondRoot = invokeUnwrapped(ArgPacker.findMethod(-464297594097686169L, keySeed), null,
                            secondRootHigh, secondRootMiddle, secondRootLow.toShort()) as String

                        // Both root strings are encoded as UTF-8 and given to the parser as its
                        // roots; the certificate taken from the chain result is then used for
                        // verification.
                        val certs = listOf(firstRoot.toByteArray(StandardCharsets.UTF_8), secondRoot.toByteArray(StandardCharsets.UTF_8))
                        val loader = LicenseDataParser(certs)
                        val result = invokeUnwrapped(ArgPacker.findMethod(-464285500677813922L, keySeed), loader, rootCAHashBytes, intermediateCACertsHashes, true)
                        val cert = invokeUnwrapped(ArgPacker.findMethod(-464190482080079591L, keySeed), result) as X509Certificate

                        // The signature receives the certificate, then the message bytes, then the
                        // decoded object hash, and the last call's Boolean is the verdict.
                        invokeUnwrapped(ArgPacker.findMethod(-464127516794055987L, keySeed), signature, cert)

                        // The message is the timestamp in decimal followed by minor, for example
                        // 1700 and "ab" give "1700ab".
                        val message = timestamp.toString() + minor

                        invokeUnwrapped(ArgPacker.findMethod(-464038982422080405L, keySeed), signature, message.toByteArray(StandardCharsets.UTF_8))

                        val valid = invokeUnwrapped(ArgPacker.findMethod(-463947776018010868L, keySeed), signature, objectHashBytes) as Boolean

                        if (valid) {
                            // A good signature is not enough; major must also equal minor.
                            val hashesValid = major == minor
                            if (hashesValid) {
                                // The stamp is accepted only while its timestamp is close enough to the current time
                                val now = invokeUnwrapped(ArgPacker.findMethod(-373224918085416327L, keySeed), null) as Long
                                // Example: now 1000 and timestamp 400 give 600, accepted only if
                                // the gate exceeds 600; a future timestamp is treated the same as
                                // a past one.
                                val abs = Math.abs(now - timestamp)
                                val gate = invokeUnwrapped(ArgPacker.findMethod(-463884320766268516L, keySeed), null, validityKey) as Long
                                return@runCatching abs < gate
                            }
                        }
                        false
                    }.getOrElse { false }
                }

                val thirdPrefix = invokeUnwrapped(ArgPacker.findMethod(-464984784900316969L, keySeed), null, thirdPrefixKey) as String
                // Third format is honoured only on EAP builds.
                if (sig.startsWith(thirdPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP) {
                    ArgPacker.findField(-463750674170390259L, keySeed).get(null)
                    val prefix = invokeUnwrapped(ArgPacker.findMethod(-464984784900316969L, keySeed), null, thirdPrefixKey) as String
                    val data = sig.substring(prefix.length)
                    // The remainder holds the expiration time in milliseconds
                    val notExpired = runCatching { Date().before(Date(data.toLong())) }.getOrElse { false }
                    if (notExpired) return@runCatching true
                }
                false
            }.getOrElse { false }
            // Later keys are skipped once one key passes.
            if (keyValid) return true
        }
        return false
    }

    // Invokes the method and rethrows the exception thrown by the invoked method itself
    private fun invokeUnwrapped(method: Method, receiver: Any?, vararg args: Any?): Any? =
        try {
            method.invoke(receiver, *args)
        } catch (e: InvocationTargetException) {
            // Rethrowing the target exception lets the runCatching blocks in isValidLicense see
            // the called method's own failure.
            throw e.targetException
        }

    /**
     * The slot is the low 16 bits of slotBits xor mask xor 0x60be and must fall within the nine
     * pool slots. The low byte of keyBits xor mask keys even positions and the next byte keys odd
     * ones, each reduced by an offset chosen by the first encrypted character.
     */
    private fun decodeString(slotBits: Int, keyBits: Int, mask: Int): String {
        val slot = (slotBits xor mask xor 0x60be) and 0xffff
        if (celCacheSlots[slot] == null) {
            val charArray = stringPool[slot]!!.toCharArray()
            val offset = substitutionTable[charArray[0].code and 0xff]
            val mixed = keyBits xor mask
            // Subtraction wraps into 0 to 255; for example a low byte of 10 with offset 83 gives
            // -73 and then 183.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (index in charArray.indices) {
                if (index % 2 == 0) {
                    charArray[index] = (charArray[index].code xor evenKey).toChar()
                    // The key is rotated right by three within a byte and XORed with the decoded
                    // character, so each character depends on all earlier ones of the same parity;
                    // for example 8 rotates to 1.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[index].code) and 0xff
                } else {
                    charArray[index] = (charArray[index].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[index].code) and 0xff
                }
            }
            // Caching the result means each slot is decoded only once.
            celCacheSlots[slot] = String(charArray).intern()
        }
        return celCacheSlots[slot]!!
    }
}
