// Stand-in for the KFormMaster form library (not served here): an element's padding in dp.
package com.thejuki.kformmaster.widget

class FormElementPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
