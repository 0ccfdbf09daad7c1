package event

import app.testrule.ReceiveTestMessageModel

/** Posted by TestRuleReceiver with the reply the engine gave to the test notification. */
class TestRuleMessage(val model: ReceiveTestMessageModel)
