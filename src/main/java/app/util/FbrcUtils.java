/*
 * Checks a device number against a list held in Firebase Remote Config.
 */
package app.util;

import com.dradanor.orunningplus.OSportApplciation;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

public final class FbrcUtils {
    /**
     * Returns false only when deviceNumber equals an entry in the "device_heartrate_no" value,
     * read as a JSON array of strings. It activates the fetched config first so the latest fetched
     * value is read. An empty value, or one that fails to parse or is not an array, returns true.
     * For example, [ "A1", "B2" ] becomes ["A1","B2"], so "B2" gives false and "C3" gives true.
     */
    public static final boolean isDeviceNotInList(String deviceNumber) {
        Intrinsics.checkNotNullParameter(deviceNumber, "deviceNumber");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = OSportApplciation.getFirebaseRemoteConfig();
        remoteConfig.activate();
        String deviceListStr = remoteConfig.getString("device_heartrate_no");
        Intrinsics.checkNotNullExpressionValue(deviceListStr, "remoteConfig.getString(R\u2026gKey.device_heartrate_no)");
        // Removes all whitespace, including any inside entries, so "A 1" in the config matches the
        // device number "A1".
        String deviceListStr2 = new Regex("\\s").replace(deviceListStr, "");
        AppLogger logger = AppLogger.INSTANCE;
        logger.debug("FBRCUtils", "deviceListStr = " + deviceListStr2);
        boolean notInList = true;
        if (deviceListStr2.length() <= 0 ? false : true) {
            JsonParser parser = new JsonParser();
            try {
                JsonElement jsonElement = parser.parse(deviceListStr2);
                Intrinsics.checkNotNullExpressionValue(jsonElement, "jsonParser.parse(deviceListStr)");
                Iterable jsonArray = jsonElement.getAsJsonArray();
                Intrinsics.checkNotNullExpressionValue(jsonArray, "jsonArray");
                for (JsonElement it : (Iterable<JsonElement>) jsonArray) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    if (Intrinsics.areEqual(it.getAsString(), deviceNumber)) {
                        // The loop keeps going after a match, but once cleared the flag never
                        // returns to true, even if a later element throws and lands in the catch.
                        notInList = false;
                    }
                }
            } catch (IllegalStateException | JsonParseException e) {
                AppLogger.INSTANCE.debug("FBRCUtils", "异常捕获");
            }
        } else {
            logger.debug("FBRCUtils", "deviceListStr is null");
        }
        return notInList;
    }
}
