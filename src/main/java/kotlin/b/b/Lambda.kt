package kotlin.b.b

/**
 * Stores the arity; toString renders through Reflection rather than the default object form.
 */
abstract class Lambda(private val arity: Int) : FunctionBase {

    override fun toString() = Reflection.renderLambdaToString(this)
}
