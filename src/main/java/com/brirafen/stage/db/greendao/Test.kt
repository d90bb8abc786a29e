/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.brirafen.stage.db.greendao

class Test {
}
