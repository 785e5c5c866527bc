// Placeholder media for the stand-in server (stubs/server/StubServer.kt): it replaces the real
// server's image, video and audio files with small generated ones, so nothing is downloaded.
// Images are solid-colour PNGs whose colour comes from the name (two images differ); audio is a
// short silent MP3; video is an MP4 container with a movie header and no tracks.
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

object Placeholders {

    /** The colour of the placeholder image [name]: 0xRRGGBB, derived from the name. */
    fun colorOf(name: String): Int {
        var h = 0x811C9DC5.toInt()
        for (c in name) h = (h xor c.code) * 0x01000193
        return h and 0xFFFFFF
    }

    /** A [size]x[size] RGB PNG filled with [colorOf] ([name]). */
    fun png(name: String, size: Int = 64): ByteArray {
        val rgb = colorOf(name)
        val raw = ByteArray(size * (1 + size * 3))
        var i = 0
        repeat(size) {
            raw[i++] = 0 // filter: none
            repeat(size) {
                raw[i++] = (rgb shr 16).toByte(); raw[i++] = (rgb shr 8).toByte(); raw[i++] = rgb.toByte()
            }
        }
        val deflater = Deflater(9).apply { setInput(raw); finish() }
        val z = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf))
        deflater.end()

        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val ihdr = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk(out, "IHDR", ihdr.toByteArray())
        chunk(out, "IDAT", z.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val d = DataOutputStream(out)
        d.writeInt(data.size)
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        d.write(typeBytes); d.write(data)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        d.writeInt(crc.value.toInt())
    }

    /** About one second of silence: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono. */
    fun mp3(frames: Int = 38): ByteArray {
        val frameLength = 144 * 128000 / 44100 // 417 bytes, no padding
        val out = ByteArray(frames * frameLength)
        for (f in 0 until frames) {
            val o = f * frameLength
            out[o] = 0xFF.toByte(); out[o + 1] = 0xFB.toByte(); out[o + 2] = 0x90.toByte(); out[o + 3] = 0xC4.toByte()
        }
        return out
    }

    /** An ISO base media file: ftyp + moov(mvhd) with no tracks. */
    fun mp4(): ByteArray {
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        d.writeInt(24); d.writeBytes("ftyp"); d.writeBytes("isom"); d.writeInt(0x200); d.writeBytes("isom"); d.writeBytes("mp41")
        d.writeInt(116); d.writeBytes("moov")
        d.writeInt(108); d.writeBytes("mvhd")
        d.writeInt(0)            // version 0, flags
        d.writeInt(0); d.writeInt(0) // creation, modification time
        d.writeInt(1000)         // timescale
        d.writeInt(0)            // duration
        d.writeInt(0x00010000)   // rate 1.0
        d.writeShort(0x0100)     // volume 1.0
        d.write(ByteArray(10))   // reserved
        intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { d.writeInt(it) } // unity matrix
        d.write(ByteArray(24))   // pre_defined
        d.writeInt(1)            // next_track_ID
        return out.toByteArray()
    }
}
