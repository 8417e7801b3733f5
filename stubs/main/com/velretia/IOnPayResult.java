package com.velretia;

/** Stand-in for the Zhifu billing SDK's pay result listener. */
public interface IOnPayResult {
	void onFail(String code, String codeinfo, String extroinfo);

	void onSuccess(String extroinfo);
}
