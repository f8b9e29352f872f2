/*
 * Loads a WAV file's channel count, sample rate and PCM data bytes into memory at construction,
 * then plays those bytes through a streaming AudioTrack in buffer-sized writes.
 */
package com.dalvilio.im.support.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Plays a voice clip: a WAV file of 16-bit PCM, through an AudioTrack. play() returns when the clip has been
 * played, or when the playing thread is interrupted.
 */
public class AudioPlayer {

    private final int sampleRate;
    private final int channels;
    private final byte[] pcm;

    public AudioPlayer(File file) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.limit() < 44 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            throw new IOException("not a WAV file: " + file);
        }
        // Offsets 22 and 24 hold the channel count and sample rate when the fmt chunk comes
        // straight after the 12-byte RIFF header.
        channels = wav.getShort(22);
        sampleRate = wav.getInt(24);
        // The chunk walk starts after the 12-byte RIFF header; each chunk is an 8-byte id-and-size
        // header plus its body, e.g. a 16-byte fmt chunk moves pos from 12 to 36.
        int pos = 12;
        while (pos + 8 <= wav.limit() && wav.getInt(pos) != 0x61746164) { // "data"
            pos += 8 + wav.getInt(pos + 4) + (wav.getInt(pos + 4) & 1); // chunks are padded to an even length
        }
        if (pos + 8 > wav.limit()) {
            throw new IOException("no data in " + file);
        }
        // Clipped to the bytes actually present, so a declared size past the end of the file still
        // loads what is there.
        pcm = new byte[Math.min(wav.getInt(pos + 4), wav.limit() - pos - 8)];
        wav.position(pos + 8);
        wav.get(pcm);
    }

    public void play() {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        // This one size is both the track buffer and the length of each write below.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        try {
            track.play();
            // An interrupt stops the loop after the current write; the finally block releases the
            // track on every path.
            for (int off = 0; off < pcm.length && !Thread.currentThread().isInterrupted(); off += bufferSize) {
                track.write(pcm, off, Math.min(bufferSize, pcm.length - off));
            }
            track.stop();
        } finally {
            track.release();
        }
    }
}
