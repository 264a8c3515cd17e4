// Stands for com.github.axet.opusjni.Opus, a JNI binding of libopus that is not served here: the three
// members the app calls, handing on to Concentus (io.github.jaredmdobson:concentus), a pure-Java Opus.
// open(channels, rate, bitrate) makes a VoIP encoder; encode(pcm, offset, length) gives one Opus packet.
package com.github.axet.opusjni;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.util.Arrays;

public class Opus {
    private OpusEncoder encoder;

    public void open(int channels, int sampleRate, int bitrate) throws OpusException {
        OpusEncoder e = new OpusEncoder(sampleRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
        e.setBitrate(bitrate);
        encoder = e;
    }

    public byte[] encode(short[] pcm, int offset, int length) throws OpusException {
        byte[] packet = new byte[4000];
        int n = encoder.encode(pcm, offset, length, packet, 0, packet.length);
        return Arrays.copyOf(packet, n);
    }
}
