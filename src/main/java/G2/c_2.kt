package G2

/** A share call in flight: [d] is the handler that took it, [e] its MethodChannel.Result. */
class c_2(val d: Any, val e: Any)
