// Stand-in for iFlytek MSC's SpeechConstant (speech engine): the parameter names.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ASR_PTT = "asr_ptt";
    public static final String ACCENT = "accent";
    public static final String VAD_EOS = "vad_eos";
    public static final String VAD_BOS = "vad_bos";
}
