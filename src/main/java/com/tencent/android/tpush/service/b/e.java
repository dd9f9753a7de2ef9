package com.tencent.android.tpush.service.b;

/**
 * Runnable that forwards two fields of its d and a null to a.access$1400.
 */
class e implements Runnable {

	final d a_3;

	e(d outer) {
		a_3 = outer;
	}

	@Override
	public void run() {
		a.access$1400(a_3.b, a_3.a_3, null);

	}
}
