// Stand-in for the QQ open SDK (com.tencent.tauth.UiError): the error handed to IUiListener.onError (its details
// are read by no caller, so it carries none).
package com.tencent.tauth;

public class UiError {
}
