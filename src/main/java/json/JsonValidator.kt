/*
 * Checks whether a string parses as a JSON object. An empty string is rejected before parsing, and
 * any exception from JSONObject, including one for a top-level array, gives false.
 */
package json

import org.json.JSONObject

abstract class JsonValidator {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) {
                return false;
            } else {
                try {
                    JSONObject(jsonString);
                } catch (e: Exception) {
                    return false;
                }
                return true;
            }
        }
    }
}
