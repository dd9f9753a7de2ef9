package com.tencent.android.tpush.service.b;

/**
 * Runnable that forwards three fields of its b to a.access$1300 when run.
 */
class c implements Runnable {

	final b a_3;

	c(b outer) {
		a_3 = outer;
	}

	@Override
	public void run() {
		a.access$1300(a_3.d, a_3.b, a_3.c);

	}
}
