/*
 * Names three kinds of linked content, each carrying a fixed integer code from 1 to 3.
 */
package obriza.amo.olympics.otherInfo;

public enum  OtherInfoValue {
    VIEDO_LINK(1),DOCUMENT_LINK(2),EXTERNAL_LINK(3);
    int value;

    OtherInfoValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
