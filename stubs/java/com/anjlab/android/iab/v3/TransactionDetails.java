// Plain stand-in for the in-app billing library (not rebuilt): a completed purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
