package com.prilavex.allautoresponder.models

/** A rule with the rows of its spreadsheet (empty when it uses none). */
class MessageRuleWithSpreadsheetMessageModel(
    val rule: MessageRuleModel,
    val spreadSheetMessages: List<SpreadSheetMessageModel>
)
