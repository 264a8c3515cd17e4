package app.link;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The message types of the voice link, each with its wire code. LinkClient.readFrames picks the
 * parser by ordinal, so the declaration order is part of the wire contract: ordinal 12 (CRYPT_SETUP)
 * and everything from 16 on are passed through as RawPacket.
 */
public enum MessageType {
    VERSION(0),
    UDP_TUNNEL(1),
    AUTHENTICATE(2),
    PING(3),
    REJECT(4),
    SERVER_SYNC(5),
    CHANNEL_REMOVE(6),
    CHANNEL_STATE(7),
    USER_REMOVE(8),
    USER_STATE(9),
    TEXT_MESSAGE(11),
    PERMISSION_DENIED(12),
    CRYPT_SETUP(15),
    VOICE_TARGET(19),
    CODEC_VERSION(21),
    PERMISSION_QUERY(20),
    SERVER_CONFIG(24);

    /** All constants in declaration order. */
    public static final List<MessageType> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    public final int code;

    MessageType(int code) {
        this.code = code;
    }
}
