/*
 * Holds one page of baby records: a total count, the hasRecrodsAndCertificate string, and a list
 * of entries with an id, nickname and sex each. There are getters only, so total defaults to 0 and
 * the list may be null, which is distinct from an empty list.
 */
package app.zalletix.model.javabean.babyarchives;

import java.util.List;

public class BabyRecordsInfoListBean {
    private int total;
    private String hasRecrodsAndCertificate;
    private List<BabyRecordsInfo> list;

    public int getTotal() {
        return total;
    }

    public String getHasRecrodsAndCertificate() {
        return hasRecrodsAndCertificate;
    }

    public List<BabyRecordsInfo> getList() {
        return list;
    }

    public static class BabyRecordsInfo {
        private String babyId;
        private String babyNickName;
        private String babySex;

        public String getBabyId() {
            return babyId;
        }

        public String getBabyNickName() {
            return babyNickName;
        }

        public String getBabySex() {
            return babySex;
        }
    }
}
