package app.provisioning;

/** audio.output_stream: the media stream, or the voice-call stream ("voice_call"/"panggilan"). */
public enum AudioRoute {
    MEDIA,
    PANGGILAN
}
