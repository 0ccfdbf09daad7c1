package databinding

/** The rearrange screen's binding under the name it imports. */
typealias ActivityArrangeRuleIndexBinding = binding.ContentFrameBinding
