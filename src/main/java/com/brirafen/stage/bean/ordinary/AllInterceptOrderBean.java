/*
 * Wraps one list of strings named InterceptResult; the getter returns it unchanged, and it is null
 * until set.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;

public class AllInterceptOrderBean {

    private List<String> InterceptResult;

    public List<String> getInterceptResult() {
        return InterceptResult;
    }

    public void setInterceptResult(List<String> InterceptResult) {
        this.InterceptResult = InterceptResult;
    }

}
