/*
 * Turns a provisioning JSON string into either a ValidResult holding a ProvisioningConfig or an
 * InvalidResult holding every message collected along the way. parseProvisioning reads the
 * top-level blocks in a fixed order, and every check appends to one shared errors list. A block's
 * object is built only when its own checks added nothing, which is detected by comparing the list
 * size with a snapshot taken before the block. validateBase64Png and parsePathList append to that
 * same list instead of throwing, so one pass reports every problem. The list is inspected only
 * after all blocks are read, and a single entry rejects the whole document.
 */
package app.provisioning;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.license.AppUtils;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import pro.peldefen.pttbridge.PttConfig;

/**
 * Validates a provisioning JSON document. Every problem found is collected;
 * if any field fails, the whole document is rejected and no partial config
 * is returned.
 */
public final class ProvisioningParser {

    /** Capture sample rates accepted by Opus. */
    public static final List<Integer> SUPPORTED_SAMPLE_RATES = Arrays.asList(8000, 12000, 16000, 24000, 48000);

    /** Characters allowed in a base64 payload (line breaks included). */
    public static final Regex BASE64_PATTERN = new Regex("^[A-Za-z0-9+/=\r\n]+$");

    // ── public entry points ──────────────────────────────────────────────────

    /**
     * Parses and validates a provisioning document.
     *
     * The whole file is rejected if any single field fails; a partially valid
     * config is never returned.
     */
    public static AppUtils parseProvisioning(String json) {
        // Read once up front, so the license expiry check near the end compares against the moment
        // parsing started rather than a later time.
        long currentTimeMillis = System.currentTimeMillis();
        // Shared by every block and by both helper methods. Whether it is empty at the end decides
        // between ValidResult and InvalidResult.
        final ArrayList<String> errors = new ArrayList<String>();

        JSONObject root;
        // Malformed JSON is the only case that returns at once, with a single message carrying the
        // parser's exception text, because no other check can run without a root object.
        try {
            root = new JSONObject(json);
        }  catch (Exception e) {
            return new InvalidResult(Collections.singletonList("File provisioning bukan JSON yang sah: " + e.getMessage()));
        }

        // ── schema version ───────────────────────────────────────────────────
        final int schemaVersion = root.optInt("schema_version", -1);
        // optInt yields the -1 default both when the key is missing and when its value cannot be
        // read as a number, so both cases get the missing-field message. Only exactly 1 passes: 2
        // reports a schema newer than supported, and 0 or -5 reports the lower bound.
        if (schemaVersion == -1) {
            errors.add("Field wajib 'schema_version' tidak ada.");
        } else if (schemaVersion > 1) {
            errors.add("schema_version " + schemaVersion + " lebih baru dari yang didukung aplikasi (1). "
                    + "Perbarui aplikasinya, jangan turunkan skemanya.");
        } else if (schemaVersion < 1) {
            errors.add("schema_version harus >= 1.");
        }

        // ── server — required ────────────────────────────────────────────────
        JSONObject serverObject = root.optJSONObject("server");
        // Error count before this block. If the list grows past it, the block failed and its
        // object stays null. The same snapshot pattern is used by the identity, channel, ptt,
        // behavior, diagnostics, branding, priority and license blocks.
        int errorsBeforeServer = errors.size();
        final Server server;
        if (serverObject == null) {
            errors.add("Blok wajib 'server' tidak ada.");
            server = null;
        } else {
            // optString gives an empty string for a missing key, so an absent host and a
            // whitespace-only host both reach the required-field message after trimming.
            String serverHostValue = serverObject.optString("host");
            String serverHost = StringsKt.trim(serverHostValue).toString();
            // A bare hostname or IP passes. Any value containing '://' or a single '/' anywhere is
            // rejected, so a scheme-prefixed URL and a host followed by a path both fail.
            if (serverHost.length() == 0) {
                errors.add("server.host wajib diisi.");
            } else if (serverHost.contains("://") || serverHost.indexOf('/') >= 0) {
                errors.add("server.host harus hostname atau IP saja, tanpa skema/URL "
                        + "(contoh: ptt.contoh.id).");
            }
            // A missing or non-numeric port falls back to the default shown. The range test admits
            // 1 through 65535, so 0 and 65536 both fail and the message quotes the bad value.
            int serverPort = serverObject.optInt("port", 64738);
            if (!(1 <= serverPort && serverPort < 65536)) {
                errors.add("server.port harus antara 1 dan 65535, bukan " + serverPort + ".");
            }
            String caPem = serverObject.optString("ca_certificate_pem");
            // A blank CA is allowed. A non-blank one is only searched for the BEGIN CERTIFICATE
            // marker text; it is not parsed as a certificate.
            if (!StringsKt.isBlank(caPem) && !caPem.contains("BEGIN CERTIFICATE")) {
                errors.add("server.ca_certificate_pem tidak terlihat seperti PEM "
                        + "(tidak ada penanda BEGIN CERTIFICATE).");
            }
            // Hostname verification defaults to on when the key is absent. With it turned off, a
            // non-blank CA is the only thing that keeps the server block acceptable.
            boolean verifyHostname = serverObject.optBoolean("verify_hostname", true);
            // Reject the one combination that leaves the connection unverified.
            if (!verifyHostname && StringsKt.isBlank(caPem)) {
                errors.add("verify_hostname=false TANPA ca_certificate_pem berarti "
                        + "koneksi tidak terverifikasi sama sekali. Ini melanggar FR-03 dan ditolak.");
            }
            // server stays null whenever this block added an error. Such a null reaches the end
            // only together with a non-empty list, so the ValidResult never receives it.
            if (errors.size() <= errorsBeforeServer) {
                server = new Server(serverHost, serverPort, caPem, verifyHostname);
            } else {
                server = null;
            }
        }

        // ── identity — required ──────────────────────────────────────────────
        JSONObject identityObject = root.optJSONObject("identity");
        int errorsBeforeIdentity = errors.size();
        final IdentityConfig identity;
        if (identityObject == null) {
            errors.add("Blok wajib 'identity' tidak ada.");
            identity = null;
        } else {
            String usernameTemplateValue = identityObject.optString("username_template");
            String usernameTemplate = StringsKt.trim(usernameTemplateValue).toString();
            if (usernameTemplate.length() == 0) {
                errors.add("identity.username_template wajib diisi.");
            } else {
                // Unknown placeholders and templates that render to an invalid
                // unit name are both rejected.
                ArrayList<String> templateErrors = new ArrayList<String>();
                // Each placeholder match is checked on its own, so a template that repeats the
                // same unknown placeholder reports it once per occurrence.
                Iterator<MatchResult> placeholderMatches =
                        TemplateUtil.PLACEHOLDER_PATTERN.findAll(usernameTemplate, 0).iterator();
                while (placeholderMatches.hasNext()) {
                    String placeholder = placeholderMatches.next().getValue();
                    if (TemplateUtil.SUPPORTED_PLACEHOLDERS.contains(placeholder)) {
                        continue;
                    }
                    templateErrors.add("username_template memuat placeholder tidak dikenal: " + placeholder
                            + ". Yang didukung: "
                            + CollectionsKt.joinToString(TemplateUtil.SUPPORTED_PLACEHOLDERS, ", ", "", "", -1, "...", null)
                            + ".");
                }
                // The template is rendered with fixed sample inputs, and the result must satisfy
                // TemplateUtil.namePattern. This catches literal text around the placeholders that
                // would make every rendered unit name invalid.
                String rendered = TemplateUtil.fillTemplate(usernameTemplate, "ABCDEFGH12345678", "LEX-L11");
                if (!TemplateUtil.namePattern.matches(rendered)) {
                    templateErrors.add("username_template menghasilkan '" + rendered + "' yang tidak sah sebagai "
                            + "nama unit. Gunakan hanya huruf, angka, titik, garis bawah, dan strip "
                            + "(maks 64 karakter).");
                }
                // Template problems are gathered in their own list and appended together, so they
                // appear ahead of the auth_mode messages.
                errors.addAll(templateErrors);
            }

            // auth_mode defaults to certificate and is lowercased with Locale.ROOT so the match
            // does not depend on the device locale. 'PASSWORD' is accepted; any other spelling
            // leaves parsedAuthMode null, which is then reported.
            String authMode = identityObject.optString("auth_mode", "certificate");
            AuthMode parsedAuthMode;
            switch (authMode.toLowerCase(Locale.ROOT)) {
                case "certificate":
                    parsedAuthMode = AuthMode.CERTIFICATE;
                    break;
                case "password":
                    parsedAuthMode = AuthMode.PASSWORD;
                    break;
                case "none":
                    parsedAuthMode = AuthMode.NONE;
                    break;
                default:
                    parsedAuthMode = null;
                    break;
            }
            if (parsedAuthMode == null) {
                errors.add("identity.auth_mode '" + authMode + "' tidak dikenal. "
                        + "Pilihan: certificate, password, none.");
            }

            String clientCertificateP12Base64 = identityObject.optString("client_certificate_p12_base64");
            String clientCertificatePasswordRef = identityObject.optString("client_certificate_password_ref");
            // Only certificate mode requires client_certificate_p12_base64 to be non-blank. Its
            // content is not decoded or checked here.
            if (parsedAuthMode == AuthMode.CERTIFICATE) {
                if (StringsKt.isBlank(clientCertificateP12Base64)) {
                    errors.add("auth_mode=certificate tetapi client_certificate_p12_base64 kosong.");
                }
            }
            if (!StringsKt.isBlank(clientCertificatePasswordRef)
                    && !clientCertificatePasswordRef.startsWith("keystore://")) {
                errors.add("client_certificate_password_ref harus berupa referensi keystore:// , "
                        + "bukan password polos. Menyimpan password langsung melanggar NFR-07.");
            }

            // Read as given, with no check of any kind, and passed straight into IdentityConfig.
            String serverPasswordValue = identityObject.optString("server_password");
            if (errors.size() <= errorsBeforeIdentity) {
                // parsedAuthMode cannot be null here, because an unknown mode already added an
                // error and sent the code to the else branch.
                identity = new IdentityConfig(
                        usernameTemplate,
                        parsedAuthMode,
                        clientCertificateP12Base64,
                        clientCertificatePasswordRef,
                        serverPasswordValue);
            } else {
                identity = null;
            }
        }

        // ── channel — required ───────────────────────────────────────────────
        JSONObject channelObject = root.optJSONObject("channel");
        int errorsBeforeChannel = errors.size();
        final ChannelConfig channel;
        if (channelObject == null) {
            errors.add("Blok wajib 'channel' tidak ada.");
            channel = null;
        } else {
            String autoJoinPathValue = channelObject.optString("auto_join_path");
            // The path is trimmed before the checks and stored trimmed. The prefix test is literal
            // and case-sensitive: 'Rooted/A' passes it while 'root/A' fails.
            String autoJoinPath = StringsKt.trim(autoJoinPathValue).toString();
            if (autoJoinPath.length() == 0) {
                errors.add("channel.auto_join_path wajib diisi "
                        + "(contoh: Root/Operasional/Sektor-1).");
            } else if (!autoJoinPath.startsWith("Root")) {
                errors.add("channel.auto_join_path harus dimulai dari 'Root' "
                        + "\u2014 itu nama channel akar di server.");
            } else if (autoJoinPath.endsWith("/")) {
                errors.add("channel.auto_join_path tidak boleh diakhiri '/'.");
            }
            // Both lists are parsed even when auto_join_path itself failed, so their errors are
            // still reported. The possibly invalid auto_join_path is still used for the self-path
            // comparison.
            ArrayList<String> listenPaths = parsePathList(
                    channelObject.optJSONArray("listen_paths"), "channel.listen_paths", autoJoinPath, errors, false);
            ArrayList<String> allowedPaths = parsePathList(
                    channelObject.optJSONArray("allowed_paths"), "channel.allowed_paths", autoJoinPath, errors, true);
            if (errors.size() <= errorsBeforeChannel) {
                // allow_channel_switch is read only on success and defaults to false.
                boolean allowSwitch = channelObject.optBoolean("allow_channel_switch", false);
                channel = new ChannelConfig(autoJoinPath, allowSwitch, listenPaths, allowedPaths);
            } else {
                channel = null;
            }
        }

        // ── ptt — optional block ─────────────────────────────────────────────
        JSONObject pttObject = root.optJSONObject("ptt");
        int errorsBeforePtt = errors.size();
        // A missing ptt block is treated as an empty object, so every field takes its default and
        // is still validated. For example, the default source 'auto' must appear in KNOWN_SOURCES.
        JSONObject pttObj = pttObject == null ? new JSONObject() : pttObject;

        String sourceRaw = pttObj.optString("source", "auto");
        // Lowercased once. The stored source and every later comparison in this block use this
        // normalized form.
        String source = sourceRaw.toLowerCase(Locale.ROOT);
        PttConfig.Companion companion = PttConfig.Companion;
        if (!companion.getKNOWN_SOURCES().contains(source)) {
            errors.add("ptt.source '" + source + "' tidak dikenal. "
                    + "Pilihan: " + CollectionsKt.joinToString(companion.getKNOWN_SOURCES(), ", ", "", "", -1, "...", null) + ".");
        }

        // 0 means no keycode was given and is allowed. Any other value must lie in 1..1000, so
        // 1000 passes and 1001 or -3 fails.
        int keycode = pttObj.optInt("keycode", 0);
        if (keycode != 0 && !(1 <= keycode && keycode < 1001)) {
            errors.add("ptt.keycode " + keycode + " di luar rentang wajar (1-1000).");
        }

        // Unreadable entries become -1 and are reported as out of range below.
        JSONArray altArray = pttObj.optJSONArray("alternate_keycodes");
        List<Integer> alternateKeycodes;
        if (altArray == null) {
            alternateKeycodes = CollectionsKt.emptyList();
        } else {
            ArrayList<Integer> parsedKeycodes = new ArrayList<Integer>(altArray.length());
            for (int idx = 0; idx < altArray.length(); idx++) {
                // A -1 fallback turns non-numeric entries into -1, which then fails the 1..1000
                // check below and shows up as -1 in the message.
                parsedKeycodes.add(altArray.optInt(idx, -1));
            }
            alternateKeycodes = parsedKeycodes;
        }
        // Each out-of-range entry adds its own message; [5, 0, 2000] adds two.
        for (int out : alternateKeycodes) {
            if (1 <= out && out < 1001) {
                continue;
            }
            errors.add("ptt.alternate_keycodes memuat nilai di luar rentang wajar: " + out + ".");
        }

        String modeRaw = pttObj.optString("mode", "hold");
        PttMode pttMode;
        // Matched case-insensitively like the other enum fields. A missing key gives hold.
        switch (modeRaw.toLowerCase(Locale.ROOT)) {
            case "hold":
                pttMode = PttMode.HOLD;
                break;
            case "toggle":
                pttMode = PttMode.TOGGLE;
                break;
            default:
                pttMode = null;
                break;
        }
        if (pttMode == null) {
            errors.add("ptt.mode '" + modeRaw + "' tidak dikenal. Pilihan: hold, toggle.");
        }

        // Non-blank logcat patterns must compile as regular expressions.
        String logcatDownPattern = pttObj.optString("logcat_down_pattern");
        String logcatUpPattern = pttObj.optString("logcat_up_pattern");
        for (Pair<String, String> patternEntry : Arrays.asList(
                new Pair<String, String>("logcat_down_pattern", logcatDownPattern),
                new Pair<String, String>("logcat_up_pattern", logcatUpPattern))) {
            String field = patternEntry.getFirst();
            String raw = patternEntry.getSecond();
            if (StringsKt.isBlank(raw)) {
                continue;
            }
            // Compiling with Kotlin's Regex serves only as a syntax check. The compiled object is
            // discarded, and the raw strings are what PttSettings stores. Catching Throwable turns
            // any failure into a message instead of aborting the pass.
            try {
                new Regex(raw);
            } catch (Throwable th) {
                errors.add("ptt." + field + " bukan regex yang sah: " + th.getMessage());
            }
        }

        // Key-based sources need at least one keycode, either the primary or an alternate. Keycode
        // 0 with alternate_keycodes [24] passes, even though the message only mentions keycode.
        if ((source.equals("keyevent") || source.equals("accessibility")) && keycode == 0 && alternateKeycodes.isEmpty()) {
            errors.add("ptt.source='" + source + "' membutuhkan ptt.keycode, tetapi keycode belum diisi. "
                    + "Jalankan Milestone 0 (scripts/discover-ptt.sh) lebih dulu.");
        }
        // logcat needs both patterns non-blank. The nested checks add the same single message
        // whether the down pattern is missing or only the up pattern is.
        if (source.equals("logcat")) {
            if (!StringsKt.isBlank(logcatDownPattern)) {
                if (StringsKt.isBlank(logcatUpPattern)) {
                    errors.add("ptt.source='logcat' membutuhkan logcat_down_pattern dan logcat_up_pattern.");
                }
            } else {
                errors.add("ptt.source='logcat' membutuhkan logcat_down_pattern dan logcat_up_pattern.");
            }
        }

        final PttSettings ptt;
        // The comparison is written the other way round from the earlier blocks but follows the
        // same rule: any new error since the snapshot leaves ptt null.
        if (errors.size() > errorsBeforePtt) {
            ptt = null;
        } else {
            boolean hapticEnabled = pttObj.optBoolean("haptic_enabled", true);
            boolean toneEnabled = pttObj.optBoolean("tone_enabled", true);
            // The intent action strings default to the shown values when absent and are not
            // validated.
            String downAction = pttObj.optString("down_action", "android.intent.action.PTT_DOWN");
            String upAction = pttObj.optString("up_action", "android.intent.action.PTT_UP");
            ptt = new PttSettings(
                    source,
                    keycode,
                    alternateKeycodes,
                    pttMode,
                    hapticEnabled,
                    toneEnabled,
                    downAction,
                    upAction,
                    logcatDownPattern,
                    logcatUpPattern);
        }

        // ── behavior — optional block, but its values are not ───────────────
        JSONObject behaviorObject = root.optJSONObject("behavior");
        int errorsBeforeBehavior = errors.size();
        JSONObject behaviorObj = behaviorObject == null ? new JSONObject() : behaviorObject;
        // The accepted range is 5000 to 600000 ms inclusive, and the default 60000 lies inside it.
        // The two checks cannot both fire, since no value is below 5000 and above 600000 at once.
        long reconnectMaxBackoffMs = behaviorObj.optLong("reconnect_max_backoff_ms", 60_000);
        if (reconnectMaxBackoffMs < 5_000) {
            errors.add("behavior.reconnect_max_backoff_ms (" + reconnectMaxBackoffMs + ") "
                    + "tidak boleh lebih kecil dari backoff awal (5000).");
        }
        if (reconnectMaxBackoffMs > 10 * 60_000L) {
            errors.add("behavior.reconnect_max_backoff_ms lebih dari 10 menit. Petugas akan "
                    + "mengira alatnya rusak (FR-04).");
        }
        // A value shorter than 16 characters is treated as a plain PIN, not a hash.
        String technicianPinHash = behaviorObj.optString("technician_pin_hash");
        // Only length is tested. A 6-digit value fails, while any string of 16 or more characters
        // passes without its format being checked.
        if (!StringsKt.isBlank(technicianPinHash) && technicianPinHash.length() < 16) {
            errors.add("behavior.technician_pin_hash terlalu pendek \u2014 sepertinya PIN polos, "
                    + "bukan hash. Jangan pernah menyimpan PIN polos (FR-43, NFR-07).");
        }
        final BehaviorConfig behavior;
        if (errors.size() > errorsBeforeBehavior) {
            behavior = null;
        } else {
            boolean autoStartOnBoot = behaviorObj.optBoolean("auto_start_on_boot", true);
            boolean blockAppInstall = behaviorObj.optBoolean("block_app_install", false);
            behavior = new BehaviorConfig(
                    autoStartOnBoot,
                    blockAppInstall,
                    technicianPinHash,
                    reconnectMaxBackoffMs);
        }

        // ── diagnostics — optional block ─────────────────────────────────────
        JSONObject diagnosticsObject = root.optJSONObject("diagnostics");
        int errorsBeforeDiagnostics = errors.size();
        JSONObject diagnosticsObj = diagnosticsObject == null ? new JSONObject() : diagnosticsObject;
        String logLevelRaw = diagnosticsObj.optString("log_level", "INFO");
        LogLevel logLevel = null;
        // The raw text is compared with each LogLevel name, ignoring case. The default INFO goes
        // through the same lookup, so it must also match a constant name to pass.
        for (LogLevel candidate : LogLevel.values()) {
            if (candidate.name().equalsIgnoreCase(logLevelRaw)) {
                logLevel = candidate;
                break;
            }
        }
        if (logLevel == null) {
            errors.add("diagnostics.log_level '" + logLevelRaw + "' tidak dikenal.");
        }
        // The accepted range is 1..10 inclusive. The default 10 passes, while 0 and 11 fail.
        int maxLogSizeMb = diagnosticsObj.optInt("max_log_size_mb", 10);
        if (!(1 <= maxLogSizeMb && maxLogSizeMb < 11)) {
            errors.add("diagnostics.max_log_size_mb harus 1-10 (FR-54 membatasi 10 MB).");
        }
        final DiagnosticsConfig diagnostics;
        if (errors.size() > errorsBeforeDiagnostics) {
            diagnostics = null;
        } else {
            diagnostics = new DiagnosticsConfig(logLevel, maxLogSizeMb);
        }

        // ── branding — optional block ────────────────────────────────────────

        JSONObject brandingObject = root.optJSONObject("branding");
        int errorsBeforeBranding = errors.size();
        final BrandingConfig branding;
        if (brandingObject == null) {
            // An absent branding block yields a default BrandingConfig without any checks. When
            // the block is present, each field is checked below.
            branding = new BrandingConfig();
        } else {
            String appLabelValue = brandingObject.optString("app_label");
            String appLabel = StringsKt.trim(appLabelValue).toString();
            // Length is measured after trimming, so surrounding spaces do not count toward the
            // 24-character limit.
            if (appLabel.length() > 24) {
                errors.add("branding.app_label lebih dari 24 karakter; di layar radio ia "
                        + "akan terpotong atau menabrak nama unit.");
            }

            String iconPngBase64Value = brandingObject.optString("icon_png_base64");
            String iconPngBase64 = StringsKt.trim(iconPngBase64Value).toString();
            // Blank icon data is accepted. Otherwise the helper appends at most one message for
            // this field.
            validateBase64Png(iconPngBase64, "branding.icon_png_base64", errors);

            String logoPngBase64Value = brandingObject.optString("logo_png_base64");
            String logoPngBase64 = StringsKt.trim(logoPngBase64Value).toString();
            // This inline check applies the same character, prefix and size rules as
            // validateBase64Png, only for logo_png_base64.
            if (!StringsKt.isBlank(logoPngBase64)) {
                if (!BASE64_PATTERN.matches(logoPngBase64)) {
                    errors.add("branding.logo_png_base64 memuat karakter yang bukan base64.");
                } else if (!logoPngBase64.startsWith("iVBORw0KGgo")) {
                    errors.add("branding.logo_png_base64 bukan berkas PNG.");
                } else {
                    // Every 4 base64 characters decode to at most 3 bytes. A 350000-character
                    // payload gives 87500 * 3 = 262500 bytes, over the 262144 limit, and the
                    // message reports 262500 / 1024 = 256 KB. Line breaks count toward the length,
                    // so the estimate runs slightly high for wrapped input.
                    int approxBytes = (logoPngBase64.length() / 4) * 3;
                    if (approxBytes > 256 * 1024) {
                        errors.add("branding.logo_png_base64 berukuran sekitar "
                                + (approxBytes / 1024) + " KB, lebih dari batas 256 KB. "
                                + "Perkecil gambarnya.");
                    }
                }
            }

            String logoTerangPngBase64Value = brandingObject.optString("logo_terang_png_base64");
            String logoTerangPngBase64 = StringsKt.trim(logoTerangPngBase64Value).toString();
            validateBase64Png(logoTerangPngBase64, "branding.logo_terang_png_base64", errors);

            if (errors.size() > errorsBeforeBranding) {
                branding = null;
            } else {
                branding = new BrandingConfig(appLabel, logoPngBase64, logoTerangPngBase64, iconPngBase64);
            }
        }

        // ── priority — optional block ────────────────────────────────────────
        JSONObject priorityObject = root.optJSONObject("priority");
        int errorsBeforePriority = errors.size();
        final PriorityConfig priority;
        if (priorityObject == null) {
            priority = new PriorityConfig();
        } else {
            int level = priorityObject.optInt("level", 0);
            // Valid levels are 0..9, and a missing level defaults to 0.
            if (!(0 <= level && level < 10)) {
                errors.add("priority.level harus 0-9, bukan " + level + ". 0 = biasa, "
                        + "makin besar makin didahulukan.");
            }
            // The map is insertion-ordered, so it keeps units in the order the keys iterator
            // visits them.
            LinkedHashMap<String, Integer> priorityMap = new LinkedHashMap<String, Integer>();

            JSONObject levelsObj = priorityObject.optJSONObject("levels");
            if (levelsObj != null) {
                Iterator<String> it = levelsObj.keys();
                while (it.hasNext()) {
                    String unit = it.next();
                    // A non-numeric value reads as -1 and fails the range check. The message shows
                    // the original value through opt, so a value like "high" appears as itself
                    // rather than as -1.
                    int p = levelsObj.optInt(unit, -1);
                    if (!(0 <= p && p < 10)) {
                        errors.add("priority.levels['" + unit + "'] harus 0-9, bukan "
                                + levelsObj.opt(unit) + ".");
                    } else {
                        Integer n = p;
                        priorityMap.put(unit, n);
                    }
                }
            }

            String authority = priorityObject.optString("authority");
            // authority is only trimmed; its format is not checked.
            authority = StringsKt.trim(authority).toString();

            if (errors.size() > errorsBeforePriority) {
                priority = null;
            } else {
                priority = new PriorityConfig(level, priorityMap, authority);
            }
        }

        // ── lisensi — optional block ─────────────────────────────────────────
        JSONObject licenseObject = root.optJSONObject("lisensi");
        int errorsBeforeLicense = errors.size();
        License license;
        if (licenseObject == null) {
            license = new License();
        } else {
            // 0 or a missing key means no expiry. A negative value is reported and then clamped to
            // 0, so the License built below never holds a negative time.
            long expiresMs = licenseObject.optLong("berlaku_sampai_ms", 0L);
            if (expiresMs < 0L) {
                errors.add("lisensi.berlaku_sampai_ms tidak boleh negatif. Kosongkan "
                        + "atau isi 0 untuk selamanya.");
            }
            long expiresAtMs = Math.max(expiresMs, 0L);
            license = new License(expiresAtMs);

            // 0 means the license never expires.
            if (!(expiresAtMs <= 0)
                    && currentTimeMillis > expiresAtMs) {
                // Only an expiry strictly before the parse start counts, so an expiresAtMs equal
                // to currentTimeMillis still passes.
                String expiryText;
                try {
                    // The expiry is formatted with an Indonesian locale for the message. If
                    // formatting throws, Date.toString is used instead, so the error is still
                    // recorded.
                    Locale locale = new Locale("id", "ID");
                    expiryText = new SimpleDateFormat("d MMMM yyyy HH:mm", locale)
                            .format(new Date(expiresAtMs));
                } catch (Throwable th) {
                    expiryText = new Date(expiresAtMs).toString();
                }
                errors.add("Masa berlaku unit ini habis pada " + expiryText + ". Minta "
                        + "superadmin memperpanjangnya; perangkat ini aktif lagi sendiri "
                        + "begitu diperpanjang.");
            }

            // license was built before the expiry check. It is dropped when that check or the
            // negative-value check added an error.
            if (errors.size() > errorsBeforeLicense) {
                license = null;
            }
        }

        // ── audio — optional block ───────────────────────────────────────────

        JSONObject audioObject = root.optJSONObject("audio");
        final AudioConfig audio;
        if (audioObject == null) {
            audio = new AudioConfig();
        } else {
            // The rate must be one of SUPPORTED_SAMPLE_RATES and defaults to 48000. Audio takes no
            // error snapshot: a rejected rate still yields a default AudioConfig, and the added
            // error rejects the whole document.
            int captureSampleRate = audioObject.optInt("capture_sample_rate", 48_000);
            if (!SUPPORTED_SAMPLE_RATES.contains(captureSampleRate)) {
                errors.add("audio.capture_sample_rate " + captureSampleRate + " tidak "
                        + "diterima Opus. Pilihannya: "
                        + CollectionsKt.joinToString(SUPPORTED_SAMPLE_RATES, ", ", "", "", -1, "...", null)
                        + ".");
                audio = new AudioConfig();
            } else {
                AudioRoute outputStream;
                String outputStreamRaw = audioObject.optString("output_stream", "media");
                String outputStreamNorm = outputStreamRaw.toLowerCase(Locale.ROOT);
                // 'panggilan' is an alias for voice_call, and an explicitly empty value counts as
                // media. An unknown value is reported and falls back to MEDIA so construction can
                // continue.
                switch (outputStreamNorm) {
                    case "voice_call":
                    case "panggilan":
                        outputStream = AudioRoute.PANGGILAN;
                        break;
                    case "media":
                    case "":
                        outputStream = AudioRoute.MEDIA;
                        break;
                    default:
                        outputStream = null;
                        break;
                }
                if (outputStream == null) {
                    errors.add("audio.output_stream '" + outputStreamNorm + "' tidak dikenal. "
                            + "Pilihannya: media, voice_call.");
                    outputStream = AudioRoute.MEDIA;
                }

                // optDouble is narrowed to float. The bounds 0.1 and 8.0 are themselves accepted.
                float captureGain = (float) audioObject.optDouble("capture_gain", 1.0);
                if (captureGain < 0.1f || captureGain > 8.0f) {
                    errors.add("audio.capture_gain " + captureGain + " di luar rentang wajar "
                            + "(0.1 - 8.0).");
                }

                int noiseGate = audioObject.optInt("noise_gate", 0);
                if (!(0 <= noiseGate && noiseGate <= 32_767)) {
                    errors.add("audio.noise_gate " + noiseGate + " di luar rentang wajar "
                            + "(0 - 32767).");
                }

                int despike = audioObject.optInt("despike", 0);
                if (!(0 <= despike && despike <= 32_767)) {
                    errors.add("audio.despike " + despike + " di luar rentang wajar "
                            + "(0 - 32767).");
                }

                // Values are clamped into range rather than rejected.
                int safeDespike = Math.min(Math.max(despike, 0), 32767);
                // With no errors the values are already in range and pass through unchanged. The
                // clamping only shapes the object built alongside an error; a gain of 9.5, for
                // example, is stored as 8.0.
                float safeGain = Math.min(Math.max(captureGain, 0.1f), 8.0f);
                int safeGate = Math.min(Math.max(noiseGate, 0), 32767);

                audio = new AudioConfig(captureSampleRate, outputStream, safeGain, safeGate, safeDespike);
            }
        }

        // ── akun — optional block ────────────────────────────────────────────

        JSONObject akunObject = root.optJSONObject("akun");
        final ProfileAccount akun;
        if (akunObject == null) {
            // A missing akun block gives an empty profile name with renaming allowed, the same
            // result as a present block with neither key.
            akun = new ProfileAccount("", true);
        } else {
            String profileNameValue = akunObject.optString("nama_profil");
            String profileName = StringsKt.trim(profileNameValue).toString();
            boolean allowRename = akunObject.optBoolean("boleh_ganti_nama", true);
            akun = new ProfileAccount(profileName, allowRename);
        }

        // ── anggota — optional locked roster ─────────────────────────────────

        JSONArray jsonArray = root.optJSONArray("anggota");
        final Set<String> daftarAnggota;
        // An absent roster stays null, which differs from an empty set: a present array of only
        // blank entries yields an empty set.
        if (jsonArray == null) {
            daftarAnggota = null;
        } else {
            ArrayList<String> members = new ArrayList<String>();
            for (int idx = 0; idx < jsonArray.length(); idx++) {
                String item = jsonArray.optString(idx);
                // Blank entries are skipped without error, and entries are kept untrimmed, so ' A'
                // and 'A' stay distinct. toSet then removes exact duplicates.
                String unit = StringsKt.isBlank(item) ? null : item;
                if (unit != null) {
                    members.add(unit);
                }
            }
            daftarAnggota = CollectionsKt.toSet(members);
        }

        // ── anggota_grup — optional block ────────────────────────────────────

        JSONObject groupsJsonObject = root.optJSONObject("anggota_grup");
        final Map anggotaGrup;
        if (groupsJsonObject == null) {
            anggotaGrup = null;
        } else {
            // The group block is serialized back to text and passed to AppUtils.parseGroups.
            // Nothing here validates it or adds errors for it.
            String rawGroupsJson = groupsJsonObject.toString();
            anggotaGrup = AppUtils.parseGroups(rawGroupsJson);
        }

        // Any collected message rejects the whole document. All messages are returned together, in
        // the order the checks ran.
        if (!errors.isEmpty()) {
            return new InvalidResult(errors);
        }
        // Defaults replace a null branding, priority or license before the final config is built.
        BrandingConfig safeBranding = branding == null ? new BrandingConfig() : branding;
        PriorityConfig safePriority = priority == null ? new PriorityConfig() : priority;
        License safeLicense = license == null ? new License() : license;
        return new ValidResult(
                new ProvisioningConfig(
                        schemaVersion,
                        server,
                        identity,
                        channel,
                        ptt,
                        behavior,
                        diagnostics,
                        safeBranding,
                        safePriority,
                        safeLicense,
                        audio,
                        akun,
                        daftarAnggota,
                        anggotaGrup));
    }

    /**
     * Checks an optional base64 PNG: base64 characters only, PNG signature,
     * and an approximate decoded size of at most 256 KB.
     */
    public static void validateBase64Png(String base64Png, String fieldName, ArrayList<String> errors) {
        // Blank or absent input is accepted as having no image.
        if (StringsKt.isBlank(base64Png)) {
            return;
        }
        // The checks run in order: characters first, then the fixed prefix the code requires of
        // PNG data, then size. Only the first failing check is reported for a field. The character
        // test covers only the alphabet; it checks neither where padding sits nor the length.
        if (!BASE64_PATTERN.matches(base64Png)) {
            errors.add("" + fieldName + " memuat karakter yang bukan base64.");
        } else if (!base64Png.startsWith("iVBORw0KGgo")) {
            errors.add("" + fieldName + " bukan berkas PNG.");
        } else {
            int approxBytes = (base64Png.length() / 4) * 3;
            if (approxBytes > 256 * 1024) {
                errors.add(fieldName + " berukuran sekitar " + (approxBytes / 1024)
                        + " KB, lebih dari batas 256 KB. "
                        + "Perkecil gambarnya.");
            }
        }
    }

    /**
     * Parses a list of channel paths, reporting invalid entries into errors.
     * allowSelfPath — allowed_paths may repeat auto_join_path, listen_paths may not.
     */
    public static ArrayList<String> parsePathList(
            JSONArray jsonArray,
            String fieldName,
            String autoJoinPath,
            ArrayList<String> errors,
            boolean allowSelfPath
    ) {
        ArrayList<String> paths = new ArrayList<String>();
        // A missing array yields an empty list without error.
        if (jsonArray == null) {
            return paths;
        }
        int n = jsonArray.length();
        for (int idx = 0; idx < n; idx++) {
            String raw = jsonArray.optString(idx);
            String path = StringsKt.trim(raw).toString();
            // The checks run in order and only the first failing one reports; an entry is kept
            // only when all of them pass. With auto_join_path 'Root/A', listen_paths ['Root/B',
            // 'Root/A', 'Root/B', 'x'] keeps just 'Root/B' and reports the self-path, the
            // duplicate and the missing prefix. For allowed_paths, 'Root/A' would be kept.
            if (path.length() == 0) {
                errors.add(fieldName + " memuat entri kosong.");
            } else if (!path.startsWith("Root")) {
                errors.add(fieldName + "['" + path + "'] harus dimulai dari 'Root'.");
            } else if (path.endsWith("/")) {
                errors.add(fieldName + "['" + path + "'] tidak boleh diakhiri '/'.");
            } else if (!allowSelfPath && path.equals(autoJoinPath)) {
                errors.add(fieldName + " memuat '" + path + "', yang sama dengan auto_join_path. "
                        + "Channel sendiri sudah selalu terdengar; hapus dari daftar pantauan.");
            } else if (paths.contains(path)) {
                errors.add(fieldName + " memuat '" + path + "' lebih dari sekali.");
            } else {
                paths.add(path);
            }
        }
        return paths;
    }
}
