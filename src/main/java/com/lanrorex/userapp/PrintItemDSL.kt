/*
 * A mutable builder whose unset properties fall back to the message defaults, so build() on a
 * fresh instance yields an all-empty PrintItem with no unknown fields.
 */
package com.lanrorex.userapp

class PrintItemDSL {
  var id: String? = null

  var created_at: String? = null

  var customer_request: String? = null

  var organization_id: String? = null

  var seq_number: Int? = null

  fun build(): PrintItem = PrintItem(
    id = id ?: "",
    created_at = created_at ?: "",
    customer_request = customer_request ?: "",
    organization_id = organization_id ?: "",
    seq_number = seq_number ?: 0
  )
}
