package com.tencent.android.tpush.service.b;

/**
 * Stand-in for the push SDK's class d: only the fields that e hands on.
 */
class d {
	Object b;
	Object a_3;
}
