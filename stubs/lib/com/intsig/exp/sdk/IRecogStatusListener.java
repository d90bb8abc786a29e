// Stand-in for the Intsig (HeHe) express-waybill OCR SDK's IRecogStatusListener (proprietary): what one recognition gives.
package com.intsig.exp.sdk;

public interface IRecogStatusListener {
    void onRecognizeError(int errorCode);

    /** type 1: a phone number, otherwise a waybill number. */
    void onRecognizeExp(String result, int type);
}
