// Stand-in for iFlytek MSC's InitListener (speech engine).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
