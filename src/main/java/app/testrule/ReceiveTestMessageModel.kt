package app.testrule

/** A reply row of the test-rule chat. */
class ReceiveTestMessageModel(val message: String, val time: String)
