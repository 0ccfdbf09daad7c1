package extensions

/** The text helper under the name the spreadsheet dialog imports. */
typealias EditTextUtils = UiExtensions
