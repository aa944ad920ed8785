/*
 * Models the protobuf Api message as an immutable value. The constructor fills in defaults and
 * works out the encoded byte count once. serialize writes each non-default field by number, and
 * the companion's deserialize reads tags until the end marker, then rebuilds an instance through
 * the same constructor. Fields equal to their defaults (empty string, empty list, SYNTAX_PROTO2,
 * no source context) are skipped both in the size and on the wire, so requiredSize and serialize
 * must stay in step field by field. Unrecognized tags are kept in unknownFields and written back
 * last, so a read-then-write round trip keeps them.
 */
package com.google.protobuf

import androidx.compose.runtime.internal.StabilityInferred
import io.github.timortel.kmpgrpc.core.io.CodedInputStream
import io.github.timortel.kmpgrpc.core.io.CodedOutputStream
import io.github.timortel.kmpgrpc.core.io.DataSize
import io.github.timortel.kmpgrpc.core.message.Message
import io.github.timortel.kmpgrpc.core.message.MessageCompanion
import io.github.timortel.kmpgrpc.core.message.MessageDeserializer
import io.github.timortel.kmpgrpc.core.message.UnknownField

@StabilityInferred(parameters = 0)
public class Api(
    public val name: String = "",
    public val methodsList: List<Method> = emptyList(),
    public val optionsList: List<Option> = emptyList(),
    public val version: String = "",
    source_context: SourceContext? = null,
    public val mixinsList: List<Mixin> = emptyList(),
    public val syntax: Syntax = Syntax.SYNTAX_PROTO2,
    public val edition: String = "",
    public val unknownFields: List<UnknownField> = emptyList(),
) : Message {
  /**
   * A missing context is replaced by an empty SourceContext, so readers never see null;
   * isSource_contextSet is what still tells the two cases apart.
   */
  public val source_context: SourceContext = source_context ?: SourceContext()

  // Only an explicitly given source context is written to the wire.
  public val isSource_contextSet: kotlin.Boolean = source_context != null

  override val fullName: String
    get() = Companion.fullName

  /**
   * Byte length of the whole encoding, fixed at construction because every field is read-only;
   * each term below matches one branch of serialize, and changing one without the other makes the
   * size wrong.
   */
  override val requiredSize: Int

  init {
    requiredSize = if (name == "") {
      0
    } else {
      DataSize.computeStringSize(1, name)
    } + if (methodsList.isEmpty()) {
      0
    } else {
      // Each repeated message costs its body as computed by computeMessageSizeNoTag plus one tag;
      // for example, three methods of 5, 7 and 9 bytes with a one-byte tag for field 2 total 21 +
      // 3 = 24.
      methodsList.sumOf { DataSize.computeMessageSizeNoTag(it) } + methodsList.size *
          DataSize.computeTagSize(2)
    } + if (optionsList.isEmpty()) {
      0
    } else {
      optionsList.sumOf { DataSize.computeMessageSizeNoTag(it) } + optionsList.size *
          DataSize.computeTagSize(3)
    } + if (version == "") {
      0
    } else {
      DataSize.computeStringSize(4, version)
    } + if (isSource_contextSet) {
      DataSize.computeMessageSize(5, this.source_context)
    } else {
      0
    } + if (mixinsList.isEmpty()) {
      0
    } else {
      mixinsList.sumOf { DataSize.computeMessageSizeNoTag(it) } + mixinsList.size *
          DataSize.computeTagSize(6)
    } + if (syntax == Syntax.SYNTAX_PROTO2) {
      0
    } else {
      DataSize.computeEnumSize(7, syntax.number)
    } + if (edition == "") {
      0
    } else {
      DataSize.computeStringSize(8, edition)
    } + DataSize.computeUnknownFieldsRequiredSize(unknownFields)
  }

  override fun serialize(stream: CodedOutputStream) {
    if (name != "") {
      stream.writeString(1, name)
    }
    stream.writeMessageArray(2, methodsList)
    stream.writeMessageArray(3, optionsList)
    if (version != "") {
      stream.writeString(4, version)
    }
    if (isSource_contextSet) {
      stream.writeMessage(5, source_context)
    }
    stream.writeMessageArray(6, mixinsList)
    if (syntax != Syntax.SYNTAX_PROTO2) {
      stream.writeEnum(7, syntax.number)
    }
    if (edition != "") {
      stream.writeString(8, edition)
    }
    // Unknown fields go after all known ones, in the order they were collected.
    stream.writeUnknownFields(unknownFields)
  }

  /**
   * Compares the fields in declaration order and stops at the first difference.
   */
  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (other === this) return true
    if (other !is Api) return false
    if (name != other.name) return false
    if (methodsList != other.methodsList) return false
    if (optionsList != other.optionsList) return false
    if (version != other.version) return false
    if (source_context != other.source_context) return false
    if (mixinsList != other.mixinsList) return false
    if (syntax != other.syntax) return false
    if (edition != other.edition) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Folds the same nine values that equals compares, with multiplier 31 and starting from the hash
   * of name, so equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + methodsList.hashCode()
    result = 31 * result + optionsList.hashCode()
    result = 31 * result + version.hashCode()
    result = 31 * result + source_context.hashCode()
    result = 31 * result + mixinsList.hashCode()
    result = 31 * result + syntax.hashCode()
    result = 31 * result + edition.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Prints every field, defaults and the substituted empty source context included, in the form
   * Api{name=..., unknownFields=...}.
   */
  override fun toString(): String = buildString {
    append("Api")
    append("{")
    append("name").append("=").append(name.toString()).append(", ")
    append("methodsList").append("=").append(methodsList.toString()).append(", ")
    append("optionsList").append("=").append(optionsList.toString()).append(", ")
    append("version").append("=").append(version.toString()).append(", ")
    append("source_context").append("=").append(source_context.toString()).append(", ")
    append("mixinsList").append("=").append(mixinsList.toString()).append(", ")
    append("syntax").append("=").append(syntax.toString()).append(", ")
    append("edition").append("=").append(edition.toString()).append(", ")
    append("unknownFields").append("=").append(unknownFields.toString())
    append("}")
  }

  /**
   * source_context is passed as non-null; the copy marks it as set and writes field 5 only when this
   * instance did, or when a different context is given.
   */
  public fun copy(
      name: String = this.name,
      methodsList: List<Method> = this.methodsList,
      optionsList: List<Option> = this.optionsList,
      version: String = this.version,
      source_context: SourceContext = this.source_context,
      mixinsList: List<Mixin> = this.mixinsList,
      syntax: Syntax = this.syntax,
      edition: String = this.edition,
      unknownFields: List<UnknownField> = this.unknownFields,
  ): Api = Api(name, methodsList, optionsList, version,
      if (isSource_contextSet || source_context !== this.source_context) source_context else null,
      mixinsList, syntax, edition, unknownFields)

  public companion object : MessageCompanion, MessageDeserializer<Api> {
    override val fullName: String = "google.protobuf.Api"

    // Reads field by field until readTag returns 0. Single-valued fields keep the last value seen
    // and repeated ones append. The result is built through the constructor, so requiredSize is
    // computed fresh.
    override fun deserialize(stream: CodedInputStream): Api {
      val unknownFields = ArrayList<UnknownField>()

      var name = ""
      val methods = ArrayList<Method>()
      val options = ArrayList<Option>()
      var version = ""
      // Stays null unless field 5 appears, so the rebuilt instance marks the context as set only
      // when it was on the wire.
      var sourceContext: SourceContext? = null
      val mixins = ArrayList<Mixin>()
      var syntax = Syntax.SYNTAX_PROTO2
      var edition = ""

      while (true) {
        val tag = stream.readTag()

        when (tag) {
          0 -> break

          // Each tag is the field number shifted left by three plus the wire type: 10 is field 1
          // with type 2 (length-delimited), and 56 is field 7 with type 0 (varint).
          10 -> name = stream.readString()
          18 -> methods += stream.readMessage(Method)
          26 -> options += stream.readMessage(Option)
          34 -> version = stream.readString()
          42 -> sourceContext = stream.readMessage(SourceContext)
          50 -> mixins += stream.readMessage(Mixin)
          56 -> syntax = Syntax.Companion.getEnumForNumber(stream.readEnum())
          66 -> edition = stream.readString()
          else -> {
            // A null result adds nothing; any other field is kept so that serialize writes it
            // back.
            stream.readUnknownField(tag)?.also {
              unknownFields += it
            }
          }
        }
      }

      return Api(
        name = name,
        methodsList = methods,
        optionsList = options,
        version = version,
        source_context = sourceContext,
        mixinsList = mixins,
        syntax = syntax,
        edition = edition,
        unknownFields = unknownFields
      )
    }
  }
}
