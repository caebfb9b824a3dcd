// A stand-in for the app's server: the Address area (a contact's addresses with types, states and countries).
package amoserver;

import com.google.gson.JsonObject;

final class Address {

    private static final String[] FIELDS = {"AddressTypeId", "Address", "City", "PostCode", "StateId", "CountryId", "IsPrimary"};

    static void register(Backend backend) {
        backend.post("Address/GetAddressAccrDetails", Address::get);
        backend.post("Address/InsertUpdateAddressAccrDetails", request -> Rows.save(request, "addresses", "AddressId", "Address", FIELDS));
        backend.post("Address/EditAddressAccrDetails", request -> Rows.edit(request, "addresses", "AddressId", "Address", FIELDS));
        backend.post("Address/DeleteAddressAccrDetails", request -> Rows.delete(request, "addresses", "AddressId", "Address"));
    }

    private static Object get(Request request) {
        JsonObject answer = Backend.ok();
        answer.add("lstAddressGrid", Rows.grid(request, "addresses", "addressTypes", "AddressType", "AddressId", "Address", "IsPrimary"));
        answer.add("drpType", request.backend.state.get("addressTypes"));
        answer.add("drpState", request.backend.state.get("addressStates"));
        answer.add("drpCountry", request.backend.state.get("addressCountries"));
        return answer;
    }
}
