/*
 * Keeps Alipay's raw answer string. After parse, it also holds the resultStatus value, which stays
 * null until parse finds a well-formed field.
 */
package app.zalletix.sdk.pay;

/** Reads the Alipay answer "resultStatus={..};memo={..};result={..}". */
public class AlipayResult {
    private final String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus={") && param.endsWith("}")) {
                // Strips the prefix and the closing brace: "resultStatus={123}" gives "123".
                // Because the answer is split on ';', the status must sit in one whole segment.
                resultStatus = param.substring("resultStatus={".length(), param.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
