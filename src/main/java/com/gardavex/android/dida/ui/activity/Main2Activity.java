/*
 * Subclasses MainActivity unchanged, so it behaves exactly as MainActivity.
 */
package com.gardavex.android.dida.ui.activity;

public class Main2Activity extends MainActivity {

}
