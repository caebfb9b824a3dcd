// A stand-in for the app's server: the Financials area (seed "financials").
package amoserver;

final class Financials {

    private static final String[] FIELDS = {"InstitutionName", "BsbNo", "SwiftCode", "AccountName", "AccountNo", "ABN"};

    static void register(Backend backend) {
        backend.post("Financials/GetFinancialAccrDetails", request -> Form.answer(Form.record(request, "financials"),
                "InstitutionName", "", "BsbNo", "", "SwiftCode", "", "AccountName", "", "AccountNo", "", "ABN", ""));
        backend.post("Financials/InsertUpdateFinancialDetails", request -> {
            Form.texts(request, Form.record(request, "financials"), FIELDS);
            return Backend.ok();
        });
    }
}
