package com.teltatro.qbonsdk.solomo.data;

/**
 * Starts with an anonymous Member (id 0), so getMember() is never null for a new Profile.
 */
public class Profile extends BaseResponse {

    private Member member = new Member();

    public Member getMember() {
        return member;
    }
}
