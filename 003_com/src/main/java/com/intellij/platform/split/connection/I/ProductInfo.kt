package com.intellij.platform.split.connection.I

// The backend's product as the connection reports it: code (P), version (v), name (W), build (s), whether it is
// shared (Z) and its plugins (I).
class B(
  private val code: String,
  private val version: String,
  private val name: String,
  private val build: String,
  private val shared: Boolean,
  private val plugins: List<Plugin>,
) {
  /**
   * Getters only: every field is set once in the constructor, so a B never changes after it is
   * made.
   */
  fun P(): String = code
  fun v(): String = version
  fun W(): String = name
  fun s(): String = build
  fun Z(): Boolean = shared
  fun I(): List<Plugin> = plugins

  // A backend plugin: version (v), id (W), name (Z), vendor (I).
  class Plugin(private val version: String, private val id: String, private val name: String, private val vendor: String) {
    fun v(): String = version
    fun W(): String = id
    fun Z(): String = name
    fun I(): String = vendor
  }
}

// The connection's licence: whether a licensing session is needed (I) and the project's hash (v).
class F(private val licensed: Boolean, private val projectHash: String) {
  fun I(): Boolean = licensed
  fun v(): String = projectHash
}

// Holder of the certificate extension that names the floating licence server; read through a hidden key.
class U private constructor() {
  companion object {
    /**
     * Made eagerly when the companion loads; I() always returns this same object, and the private
     * constructor allows no other.
     */
    private val instance = U()

    fun I(): U = instance
  }
}
