package pro.peldefen.pttbridge;

public final class R {
    private R() {
    }

    public static final class string {
        public static int ptt_accessibility_description = 2131755337;
        public static int ptt_accessibility_label = 2131755338;

        private string() {
        }
    }

    public static final class xml {
        public static int ptt_accessibility_service = 2131951619;

        private xml() {
        }
    }
}
