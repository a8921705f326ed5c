/*
 * Watches a LuxComponentAdapter for draw operations that pile up without a flush, and reacts when
 * they do. The Alarm reschedules inspect at a fixed interval. Each run compares the time since the
 * last notifyFlush call with that interval. When operations are pending too long, it gathers
 * repaint and buffering state from the window, logs it, can swap or enable rendering pieces, and
 * can ask the adapter to flush. Switches and timings come from system properties read once. Text
 * pieces are kept masked in the companion and decoded on first use into a per-slot cache.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.awt.Component
import java.awt.Container
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * A null property gives the fallback. Any other text goes through String.toBoolean, so "yes" gives
 * false rather than the fallback.
 */
private fun String?.toBooleanFallback(fallback: Boolean): Boolean =
    this?.toBoolean() ?: fallback

/**
 * Periodically checks whether the [LuxComponentAdapter] has been collecting draw operations
 * for longer than the configured interval without a flush, logs display diagnostics and
 * optionally tries to recover rendering and to force a flush.
 */
class LuxFlushAwareAlarm(
    private val adapter: LuxComponentAdapter,
) : Alarm(adapter.disposable) {
    /**
     * Starts at construction, so the first overdue check counts from creation until notifyFlush is
     * called. Written by notifyFlush and read by inspect.
     */
    private var lastFlushTime: Instant = Instant.now()

    companion object {
        // Only its low 32 bits are used, through toInt(), as the seed passed to decodeString for
        // the companion's properties.
        private const val CLASS_SEED = 37059051770458L

        // Packed string pieces and their lazily decoded forms, addressed by slot.
        private val encodedStrings: Array<String?> = unpackStrings()
        // Cache of decoded text indexed by the same slot as encodedStrings. A slot is filled once
        // and then returned as is. Both arrays have 40 entries, so every slot decodeString
        // computes must be below 40.
        private val decodedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decodeString(2073948967, 2073937946, CLASS_SEED.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decodeString(2073948966, 2073948060, CLASS_SEED.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decodeString(2073948961, 2073951114, CLASS_SEED.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decodeString(2073948960, 2073938042, CLASS_SEED.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(2073948963, -2073946725, CLASS_SEED.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decodeString(2073948962, -2073949703, CLASS_SEED.toInt())

        // Each switch below is read once when the class loads. A missing property gives the stated
        // default; a non-numeric interval or delay gives 100 or 2000 ms.
        private val flushAwareEnabled =
            System.getProperty(decodeString(2073948958, 2073927347, CLASS_SEED.toInt())).toBooleanFallback(true)
        private val flushAwareInformEnabled =
            System.getProperty(decodeString(2073948953, -2073946697, CLASS_SEED.toInt())).toBooleanFallback(true)
        private val flushAwareIntervalMs =
            System.getProperty(decodeString(2073948952, 2073948687, CLASS_SEED.toInt()))?.toIntOrNull() ?: 100
        private val flushAwareFirstFlushDelayMs =
            System.getProperty(decodeString(2073948955, 2073927760, CLASS_SEED.toInt()))?.toIntOrNull() ?: 2000
        private val flushAwareForceFlush =
            System.getProperty(decodeString(2073948954, -2073938297, CLASS_SEED.toInt())).toBooleanFallback(true)
        private val flushAwareAutoRecovery =
            System.getProperty(decodeString(2073948965, 2073929365, CLASS_SEED.toInt())).toBooleanFallback(true)

        private val logger: Logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        // Reads two packed blobs; each holds length-prefixed pieces masked with the blob's own key.
        private fun unpackStrings(): Array<String?> {
            // Each blob is a run of pieces. A piece's length comes from the character just before
            // it, except the first piece of a blob, whose length is preset (7, then 25).
            val strings = arrayOfNulls<String>(40)
            var count = 0
            var packed = ""
            var length = packed.length
            var pieceLength = 7
            var key = 57
            var position = -1
            // Each pass unmasks one piece into the next array entry and then moves past it. When
            // the current blob is used up, the loop switches to the second blob and its key; after
            // the second blob it stops.
            while (true) {
                position++
                strings[count++] = unmask(packed.substring(position, position + pieceLength), key)
                position += pieceLength
                if (position < length) {
                    pieceLength = packed[position].code
                    continue
                }
                if (key == 113) break
                packed = ""
                length = packed.length
                pieceLength = 25
                key = 113
                position = -1
            }
            return strings
        }

        // Each character is XORed with the blob key combined with a mask that cycles every seven
        // positions. Applying it twice restores the input. The result is interned.
        private fun unmask(piece: String, key: Int): String {
            val chars = piece.toCharArray()
            for (index in chars.indices) {
                val mask = when (index % 7) {
                    0 -> 93
                    1 -> 57
                    2 -> 90
                    3 -> 81
                    4 -> 107
                    5 -> 120
                    else -> 57
                }
                chars[index] = (chars[index].code xor (key xor mask)).toChar()
            }
            return String(chars).intern()
        }

        // Fixed one-to-one table over byte values. decodeString uses it to turn the first masked
        // character into the offset that is subtracted from both keys.
        private fun substitution(value: Int): Int = when (value) {
            0 -> 76; 1 -> 212; 2 -> 32; 3 -> 192; 4 -> 6; 5 -> 23; 6 -> 75; 7 -> 251
            8 -> 176; 9 -> 148; 10 -> 84; 11 -> 144; 12 -> 34; 13 -> 73; 14 -> 97; 15 -> 109
            16 -> 171; 17 -> 102; 18 -> 42; 19 -> 53; 20 -> 113; 21 -> 132; 22 -> 187; 23 -> 70
            24 -> 226; 25 -> 59; 26 -> 164; 27 -> 7; 28 -> 115; 29 -> 181; 30 -> 95; 31 -> 106
            32 -> 22; 33 -> 231; 34 -> 235; 35 -> 169; 36 -> 243; 37 -> 155; 38 -> 4; 39 -> 74
            40 -> 138; 41 -> 149; 42 -> 40; 43 -> 191; 44 -> 160; 45 -> 135; 46 -> 162; 47 -> 96
            48 -> 89; 49 -> 174; 50 -> 209; 51 -> 237; 52 -> 55; 53 -> 213; 54 -> 129; 55 -> 92
            56 -> 137; 57 -> 3; 58 -> 221; 59 -> 229; 60 -> 186; 61 -> 184; 62 -> 65; 63 -> 69
            64 -> 58; 65 -> 44; 66 -> 163; 67 -> 121; 68 -> 105; 69 -> 196; 70 -> 111; 71 -> 190
            72 -> 207; 73 -> 167; 74 -> 131; 75 -> 224; 76 -> 254; 77 -> 8; 78 -> 210; 79 -> 86
            80 -> 49; 81 -> 146; 82 -> 108; 83 -> 227; 84 -> 197; 85 -> 110; 86 -> 239; 87 -> 122
            88 -> 1; 89 -> 142; 90 -> 195; 91 -> 17; 92 -> 217; 93 -> 27; 94 -> 216; 95 -> 215
            96 -> 88; 97 -> 57; 98 -> 99; 99 -> 173; 100 -> 18; 101 -> 31; 102 -> 85; 103 -> 47
            104 -> 183; 105 -> 15; 106 -> 205; 107 -> 79; 108 -> 35; 109 -> 24; 110 -> 139; 111 -> 198
            112 -> 11; 113 -> 56; 114 -> 189; 115 -> 172; 116 -> 50; 117 -> 52; 118 -> 194; 119 -> 219
            120 -> 62; 121 -> 255; 122 -> 140; 123 -> 241; 124 -> 244; 125 -> 145; 126 -> 222; 127 -> 158
            128 -> 248; 129 -> 41; 130 -> 101; 131 -> 39; 132 -> 72; 133 -> 78; 134 -> 107; 135 -> 185
            136 -> 165; 137 -> 225; 138 -> 233; 139 -> 63; 140 -> 179; 141 -> 204; 142 -> 94; 143 -> 0
            144 -> 166; 145 -> 238; 146 -> 151; 147 -> 117; 148 -> 168; 149 -> 193; 150 -> 21; 151 -> 126
            152 -> 61; 153 -> 136; 154 -> 33; 155 -> 37; 156 -> 240; 157 -> 175; 158 -> 206; 159 -> 48
            160 -> 208; 161 -> 188; 162 -> 68; 163 -> 252; 164 -> 54; 165 -> 220; 166 -> 128; 167 -> 211
            168 -> 250; 169 -> 67; 170 -> 51; 171 -> 124; 172 -> 147; 173 -> 247; 174 -> 177; 175 -> 161
            176 -> 91; 177 -> 150; 178 -> 43; 179 -> 82; 180 -> 98; 181 -> 159; 182 -> 100; 183 -> 28
            184 -> 141; 185 -> 253; 186 -> 214; 187 -> 180; 188 -> 16; 189 -> 45; 190 -> 133; 191 -> 223
            192 -> 12; 193 -> 242; 194 -> 134; 195 -> 20; 196 -> 125; 197 -> 103; 198 -> 29; 199 -> 5
            200 -> 154; 201 -> 123; 202 -> 201; 203 -> 13; 204 -> 120; 205 -> 77; 206 -> 87; 207 -> 156
            208 -> 228; 209 -> 116; 210 -> 30; 211 -> 170; 212 -> 36; 213 -> 234; 214 -> 245; 215 -> 118
            216 -> 10; 217 -> 152; 218 -> 46; 219 -> 26; 220 -> 112; 221 -> 90; 222 -> 25; 223 -> 236
            224 -> 93; 225 -> 38; 226 -> 127; 227 -> 14; 228 -> 218; 229 -> 200; 230 -> 182; 231 -> 178
            232 -> 119; 233 -> 19; 234 -> 130; 235 -> 83; 236 -> 64; 237 -> 104; 238 -> 199; 239 -> 60
            240 -> 71; 241 -> 80; 242 -> 114; 243 -> 202; 244 -> 2; 245 -> 153; 246 -> 9; 247 -> 249
            248 -> 230; 249 -> 81; 250 -> 157; 251 -> 66; 252 -> 232; 253 -> 143; 254 -> 203
            else -> 246
        }

        // The slot comes from XORing index, seed and a constant, keeping the low 16 bits. On a
        // cache miss, keyBits XOR seed gives two key bytes, the low byte for even positions and
        // the next byte for odd positions. The offset is subtracted from each, wrapping below zero
        // by adding 256. Each character is then XORed with the key for its parity. That key
        // becomes its 8-bit rotation right by 3, XORed with the character just produced. Example:
        // a key of 0x10 rotates to 0x02 and then takes on the decoded character.
        private fun decodeString(index: Int, keyBits: Int, seed: Int): String {
            val slot = (index xor seed xor 0x215f) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = substitution(chars[0].code and 0xff)
                val mixed = keyBits xor seed
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * The first check waits the longer first-flush delay, and only when isInternal() is true and
     * the feature is on. Otherwise nothing is ever scheduled.
     */
    init {
        if (isInternal() && flushAwareEnabled) schedule(flushAwareFirstFlushDelayMs)
    }

    /**
     * Must be called by whatever flushes the adapter; without it every check after the interval
     * would look overdue.
     */
    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val seed = 21692954824041L.toInt()
        val internal = isInternal()
        val nowInstant = Instant.now()

        val msSinceLastFlush = nowInstant.toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCollected = adapter.drawOperationsCollected()
        val bound = adapter.isBound

        // When isInternal() is false, polling continues only while the adapter is unbound; once it
        // is bound, no further check is scheduled.
        if (!internal) {
            if (!bound) schedule(flushAwareIntervalMs)
            return
        }

        if (!bound) {
            // Keep polling until this alarm is disposed
            if (!isDisposed) schedule(flushAwareIntervalMs)
            return
        }

        // The checks below stop early and reschedule unless both hold. Example with a 100 ms
        // interval: 5 pending operations and 250 ms since the flush go on to diagnostics; 5
        // operations at 80 ms, or 0 operations at any age, just reschedule.
        if (drawOperationsCollected <= 0) {
            if (!isDisposed) schedule(flushAwareIntervalMs)
            return
        }
        if (msSinceLastFlush <= flushAwareIntervalMs) {
            if (!isDisposed) schedule(flushAwareIntervalMs)
            return
        }

        // The window must be a RootPaneContainer, or the cast throws. The repaint-manager property
        // read on the next lines must exist and be non-null for the !! to pass.
        val window = adapter.getWindow()
        val rootPane = (window as RootPaneContainer).rootPane
        val repaintManager = RepaintManager.currentManager(window as Component)!!
        val managerProperty =
            repaintManager.findProperty(decodeString(-924980172, 924977507, seed))?.apply { isAccessible = true }
        // Keeps only the simple class name, for example "a.b.C" becomes "C". The recovery step
        // below compares that name.
        val managerClassName: String = managerProperty?.get(repaintManager)!!.javaClass.name.split(".").last()
        val bufferStrategy = window.bufferStrategy
        val vsyncRequested: Boolean = SwingUtilities3.isVsyncRequested(window as Container)
        // Null when there is no root pane, no matching property, or a value that is not a Boolean.
        // The recovery step treats null differently from false.
        val rootPaneFlag: Boolean? = rootPane?.let {
            val rootPaneProperty =
                it.findProperty(decodeString(-924980174, -924990266, seed))?.apply { isAccessible = true }
            rootPaneProperty?.get(it) as? Boolean
        }

        if (flushAwareInformEnabled) {
            val forceFlushNote = if (flushAwareForceFlush) decodeString(-924980173, -924975314, seed) else ""
            // The pieces are joined in order with the measured values between them, then
            // trimIndent strips shared leading whitespace before logging at warn level.
            val message = (decodeString(-924980176, 924995488, seed) + msSinceLastFlush +
                decodeString(-924980175, 925000042, seed) + drawOperationsCollected +
                decodeString(-924980162, 924993616, seed) + forceFlushNote +
                decodeString(-924980161, 925006334, seed) + managerClassName +
                decodeString(-924980164, -924990453, seed) + bufferStrategy +
                decodeString(-924980163, -924993185, seed) + vsyncRequested +
                decodeString(-924980166, -924978423, seed) + rootPaneFlag +
                decodeString(-924980165, -924988914, seed)).trimIndent()
            logger.warn(message)
        }

        if (flushAwareAutoRecovery) {
            logger.info(decodeString(-924980168, -924994589, seed))
            logger.info(decodeString(-924980167, 924996616, seed))
            // When the reflected manager class does not match the expected name, a class is loaded
            // by name and built with its no-argument constructor. It is then written reflectively
            // into a field of the current RepaintManager.
            if (managerClassName != decodeString(-924980186, 924990313, seed)) {
                logger.info(decodeString(-924980185, -925002038, seed))
                val constructor = Class.forName(decodeString(-924980188, 925000763, seed)).getDeclaredConstructor()
                constructor.isAccessible = true
                val replacementManager = constructor.newInstance()
                repaintManager.setField(decodeString(-924980187, -925003437, seed), replacementManager)
            }

            logger.info(decodeString(-924980190, 925003849, seed))
            if (bufferStrategy == null) {
                logger.info(decodeString(-924980189, 924981996, seed))
                // Asks AWT for a two-buffer strategy, used only when the window has none yet.
                window.createBufferStrategy(2)
            }

            logger.info(decodeString(-924980192, -924977449, seed))
            if (!vsyncRequested) {
                logger.info(decodeString(-924980191, 924980819, seed))
                SwingUtilities3.setVsyncRequested(window as Container, true)
            }

            logger.info(decodeString(-924980178, 925003067, seed))
            // Only an explicit false is changed; a null flag leaves the root pane untouched.
            if (rootPaneFlag == false) {
                logger.info(decodeString(-924980177, 924999683, seed))
                rootPane.setField(decodeString(-924980180, 924980510, seed), true)
            }
        }

        // Flushing here goes through the adapter. notifyFlush still has to be called for
        // lastFlushTime to move.
        if (flushAwareForceFlush) adapter.flush()
        if (!isDisposed) schedule(flushAwareIntervalMs)
    }

    private fun schedule(delay: Int) {
        // ModalityState.any() lets the check run while modal dialogs are open. Every path of
        // inspect calls back here, which is what keeps the polling alive.
        addRequest(this::inspect, delay, ModalityState.any())
    }

    /**
     * Searches the runtime class's Kotlin member properties by exact name. Returns null when none
     * matches. The cast to KProperty1<Any, *> is unchecked, so callers read it only with the same
     * receiver.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any.findProperty(name: String): KProperty1<Any, *>? =
        this::class.memberProperties.find { it.name == name } as? KProperty1<Any, *>
}
