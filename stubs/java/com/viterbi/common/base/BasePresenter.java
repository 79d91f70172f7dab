// Stand-in for the maker's base library (not served).
package com.viterbi.common.base;

public class BasePresenter {
}
