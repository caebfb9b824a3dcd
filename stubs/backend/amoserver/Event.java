// A stand-in for the app's server: the Event area (a contact's event entries, seed "eventEntries" and "eventTypes").
package amoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Event {

    private static final String[] FIELDS = {"EntryFormSubmitted", "SizeOfField", "PositionInField", "Notes", "Medal", "Official", "Diploma"};

    static void register(Backend backend) {
        backend.post("Event/GetEventAccrDetails", Event::getEventAccrDetails);
        backend.post("Event/GetEventDropdownDetails", Event::getEventDropdownDetails);
        backend.post("Event/GetFieldByEventSelected", Event::getFieldByEventSelected);
        backend.post("Event/InsertUpdateEventAccrDetails", Event::insertUpdateEventAccrDetails);
        backend.post("Event/GetEventAccrEditDetails", Event::getEventAccrEditDetails);
        backend.post("Event/DeleteEventAccrDetails", Event::deleteEventAccrDetails);
    }

    private static JsonArray entries(Request request) {
        return Rows.of(request.backend, "eventEntries", request.contact());
    }

    private static JsonObject type(Request request, Object eventId) {
        return Rows.find(request.backend.state.getAsJsonArray("eventTypes"), "EventId", eventId);
    }

    private static Object getEventAccrDetails(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : entries(request)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.add("Event", type(request, row.get("EventId")).get("Event"));
            rows.add(row);
        }
        JsonObject answer = Backend.ok();
        answer.add("lstEventGrdList", rows);
        return answer;
    }

    /** "Not Selected", then the event types the contact has no entry for yet. */
    private static Object getEventDropdownDetails(Request request) {
        JsonArray options = new JsonArray();
        options.add(option(0, "Not Selected"));
        for (JsonElement element : request.backend.state.getAsJsonArray("eventTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (Rows.find(entries(request), "EventId", type.get("EventId")) == null) {
                options.add(option(type.get("EventId").getAsInt(), type.get("Event").getAsString()));
            }
        }
        JsonObject answer = Backend.ok();
        answer.add("ContactID", request.contact().get("ContactID"));
        answer.add("lstEventDropdown", options);
        return answer;
    }

    private static JsonObject option(int key, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("Key", key);
        option.addProperty("Value", value);
        return option;
    }

    private static Object getFieldByEventSelected(Request request) {
        JsonObject type = type(request, request.integer("EventID"));
        if (type == null) {
            return Backend.fail("Unknown event");
        }
        JsonObject answer = Backend.ok();
        answer.add("SizeOfField", type.get("SizeOfField"));
        return answer;
    }

    /** EventEntryID 0 adds an entry (one per event), any other updates that entry. */
    private static Object insertUpdateEventAccrDetails(Request request) {
        JsonObject type = type(request, request.integer("EventId"));
        if (type == null) {
            return Backend.fail("Unknown event");
        }
        JsonArray entries = entries(request);
        Integer entryId = request.integer("EventEntryID");
        JsonObject entry;
        if (entryId == null || entryId == 0) {
            if (Rows.find(entries, "EventId", type.get("EventId")) != null) {
                return Backend.fail("There is already an entry for " + type.get("Event").getAsString());
            }
            entry = new JsonObject();
            entry.addProperty("EventEntryID", Rows.nextId(request.backend, "eventEntries", "EventEntryID"));
            entry.add("EventId", type.get("EventId"));
            entries.add(entry);
        } else {
            entry = Rows.find(entries, "EventEntryID", entryId);
            if (entry == null) {
                return Backend.fail("Unknown event entry");
            }
        }
        Rows.copy(request, entry, FIELDS);
        return Backend.ok();
    }

    private static Object getEventAccrEditDetails(Request request) {
        JsonObject entry = Rows.find(entries(request), "EventEntryID", request.integer("EventEntryID"));
        if (entry == null) {
            return Backend.fail("Unknown event entry");
        }
        JsonObject answer = Backend.ok();
        for (String field : FIELDS) {
            answer.add(field, entry.get(field));
        }
        return answer;
    }

    private static Object deleteEventAccrDetails(Request request) {
        JsonArray entries = entries(request);
        JsonObject entry = Rows.find(entries, "EventEntryID", request.integer("EventEntryID"));
        if (entry == null) {
            return Backend.fail("Unknown event entry");
        }
        entries.remove(entry);
        return Backend.ok();
    }
}
