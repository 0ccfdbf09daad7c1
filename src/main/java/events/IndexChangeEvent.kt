package events

import com.prilavex.allautoresponder.models.MessageRuleModel

/** The rules in their new order, after a drag on the reorder screen. */
class IndexChangeEvent(val messageRules: List<MessageRuleModel>)
