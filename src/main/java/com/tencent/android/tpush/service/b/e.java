/*
 * Runnable whose run passes the b and a_3 fields of its outer d, plus null, to a.access$1400.
 */
package com.tencent.android.tpush.service.b;

class e implements Runnable {

	final d outer;

	e(d outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		a.access$1400(outer.b, outer.a_3, null);

	}
}
