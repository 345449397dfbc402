// Stand-in for the Alipay payment task's listener under its shrunk name com.alipay.android.a.b
// (the Alipay SDK and its pay task are not served).
package com.alipay.android.a;

public interface b {

	/** The payment ended; status is Alipay's result status (e.g. "9000" paid, "6001" cancelled). */
	void a(a task, String status);

	/** The payment could not be started. */
	void a(a task, Exception exception);
}
