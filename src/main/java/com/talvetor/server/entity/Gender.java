package com.talvetor.server.entity;

/**
 * Sex of a contact. The codes are the "sex" values of the server: 1 male, 2 female.
 */
public enum Gender {
    MALE(1), FEMALE(2);

    private final int code;

    Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code gives the default gender.
     */
    public static Gender fromCode(int code) {
        for (Gender gender : values()) {
            if (gender.code == code) {
                return gender;
            }
        }
        return getDefault();
    }

    public static Gender getDefault() {
        return MALE;
    }
}
