/*
 * Holds a baby's nickname, birthday and sex as strings with getters only. Nothing in the class
 * assigns them, so each reads null unless filled by other means.
 */
package app.zalletix.model.javabean.babyarchives;

public class BabyInfoBean {
    private String babyNickName;
    private String babyBirthdays;
    private String babySex;

    public String getBabyNickName() {
        return babyNickName;
    }

    public String getBabyBirthdays() {
        return babyBirthdays;
    }

    public String getBabySex() {
        return babySex;
    }
}
