package app.testrule

/** A sent row of the test-rule chat. */
class SendTestMessageModel(val message: String, val time: String)
