/*
 * Wraps a popup layout with copy, highlight, strikeout, underline and delete buttons, and forwards
 * each click to one PopViewListener method. The constructor looks up the buttons by id, makes the
 * root view absorb touches, then attaches click handlers. The listener can be set at any time,
 * because each handler reads it when the click happens.
 */
package com.artifex.mupdfdemo;

import android.view.MotionEvent;
import android.view.View;

import pdf.reader.editor.office.R;

/**
 * Метод инициализации этого View
 * {@link PopViewHolder#PopViewHolder(View)}
 */
public class PopViewHolder {

    /**
     * Any of these is null when the layout has no view with that id; init then leaves that button
     * without a handler.
     */
    public final View vCopy;
    public final View vHighlight;
    public final View vStrikeout;
    public final View vUnderline;
    public final View vDelete;
    private PopViewListener mListener;

    /**
     * <p>Первичный конструктор</p>
     * @param view - view, содержащий кнопки
     */
    public PopViewHolder(View view) {
        vCopy = view.findViewById(R.id.iv_copy);
        vHighlight = view.findViewById(R.id.iv_highlight);
        vStrikeout = view.findViewById(R.id.iv_strikeout);
        vUnderline = view.findViewById(R.id.iv_underline);
        vDelete = view.findViewById(R.id.iv_delete);

        // Returning true consumes touches that no child button handles, so taps on empty parts of
        // the popup don't reach views behind it.
        view.setOnTouchListener((v, event) -> consumeEvent(v, event));    // Заглушка для жестов
        init();
    }

    private void init() {
        if (vCopy != null) vCopy.setOnClickListener(v -> notifyCopy(v));
        if (vHighlight != null) vHighlight.setOnClickListener(v -> notifyHighlight(v));
        if (vStrikeout != null) vStrikeout.setOnClickListener(v -> notifyStrikeout(v));
        if (vUnderline != null) vUnderline.setOnClickListener(v -> notifyUnderline(v));
        if (vDelete != null) vDelete.setOnClickListener(v -> notifyDelete(v));
    }

    // ** Обработка нажатий **
    // Копировать
    private void notifyCopy(View v) {
        // With no listener set, the click is dropped.
        if (mListener != null) mListener.onClickCopy();
    }

    // Выделить
    private void notifyHighlight(View v) {
        if (mListener != null) mListener.onClickHighlight();
    }

    // Зачеркнуть
    private void notifyStrikeout(View v) {
        if (mListener != null) mListener.onClickStrikeout();
    }

    // Подчеркнуть
    private void notifyUnderline(View v) {
        if (mListener != null) mListener.onClickUnderline();
    }

    // Удалить
    private void notifyDelete(View v) {
        if (mListener != null) mListener.onClickDelete();
    }

    // ** Прокидываемый слушатель **
    public void setListener(PopViewListener listener) {
        this.mListener = listener;
    }

    /**
     * One callback per button; each fires only while a listener is set.
     */
    public interface PopViewListener {
        void onClickCopy();

        void onClickHighlight();

        void onClickStrikeout();

        void onClickUnderline();

        void onClickDelete();
    }

    /**
     * Ignores its arguments; it is static because it needs no holder state.
     */
    private static boolean consumeEvent(View v, MotionEvent event) {
        // Поглощаем все касания
        return true;
    }
}
