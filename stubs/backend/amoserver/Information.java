// A stand-in for the app's server: the Information area (topics and categories from the seed).
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Information {

    static void register(Backend backend) {
        backend.post("Information/GetInformationList", Information::getInformationList);
    }

    /** Seed "informationTopics" with image and document names made URLs, and "informationCategories". */
    private static Object getInformationList(Request request) {
        JsonArray topics = new JsonArray();
        for (JsonElement element : request.backend.state.getAsJsonArray("informationTopics")) {
            JsonObject topic = element.getAsJsonObject().deepCopy();
            for (String files : new String[]{"lstImage", "lstDocument"}) {
                for (JsonElement file : topic.getAsJsonArray(files)) {
                    file.getAsJsonObject().addProperty("DocumentPath", request.backend.mediaUrl(file.getAsJsonObject().get("DocumentPath")));
                }
            }
            topics.add(topic);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstGridInformation", topics);
        answer.add("drpCategory", request.backend.state.get("informationCategories"));
        return answer;
    }
}
