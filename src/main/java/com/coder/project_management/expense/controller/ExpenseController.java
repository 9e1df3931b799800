/*
 * Exposes the expense HTTP endpoints under /expense_service and hands the work to ExpenseService.
 * Saving answers 201 with the stored expense, or 404 with the exception's message when the service
 * throws NoSuchElementException. Listing rebuilds a project id that contains slashes from three
 * path segments and returns that project's expenses.
 */
package com.coder.project_management.expense.controller;

import com.coder.project_management.expense.model.Expense;
import com.coder.project_management.expense.service.ExpenseService;

import java.util.List;
import java.util.NoSuchElementException;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequiredArgsConstructor
@RestController
@RequestMapping("/expense_service")
public class ExpenseController {

    private final ExpenseService expenseService;

    @PostMapping("/saveExpense")
    public ResponseEntity<?> saveExpense(@RequestBody Expense expense) {
        try {
            Expense saved = expenseService.saveExpense(expense);
            return ResponseEntity.status(HttpStatus.CREATED).body(saved);
        } catch (NoSuchElementException e) {
            // Only NoSuchElementException is mapped to 404; any other exception from the service
            // propagates to Spring's default error handling.
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(e.getMessage());
        }
    }

    @GetMapping("/getAllExpensesByProjectId/{prefix}/{year}/{code}")
    public ResponseEntity<?> getAllExpensesByProjectId(@PathVariable String prefix,
                                                       @PathVariable String year,
                                                       @PathVariable String code) {
        // A single path variable does not match slashes, so an id such as PRJ/<year>/001 arrives
        // as three segments and is joined back here.
        String projectId = prefix + "/" + year + "/" + code;
        List<Expense> result = expenseService.getAllExpensesByProjectId(projectId);
        // An unknown project id still answers 200, and the tests expect an empty array.
        return ResponseEntity.ok(result);
    }
}
