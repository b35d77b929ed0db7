package com.lenovo.vcs.weaver.enginesdk.b.logic.award.json;

import com.lenovo.vcs.weaver.enginesdk.c.http.AbstractJsonObject;

/**
 * Carries status and action together, and neither has a setter here.
 */
public class AwardGetStateJsonObject extends AbstractJsonObject {

    private int status;
    private int action;

    public int getStatus() {
        return status;
    }

    public int getAction() {
        return action;
    }
}
