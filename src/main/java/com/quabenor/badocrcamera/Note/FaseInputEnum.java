package com.quabenor.badocrcamera.Note;

/**
 * Quick-input entries of the note editor's bottom bar: the punctuation a Chinese note needs.
 */
public enum FaseInputEnum {
    Comma("，"),
    Period("。"),
    Pause("、"),
    Question("？"),
    Exclamation("！"),
    Colon("："),
    Semicolon("；"),
    Quote("“”"),
    Bracket("（）"),
    Ellipsis("……");

    private final String value;

    FaseInputEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
