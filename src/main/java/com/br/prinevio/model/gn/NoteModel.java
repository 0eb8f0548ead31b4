package com.br.prinevio.model.gn;

/**
 * A note on a customer; its text is the inherited description.
 */
public class NoteModel extends MyModel {
}
